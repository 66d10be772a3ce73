package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a generic connection exception.
 * 
 * @see XBeeException
 */
public class ConnectionException extends XBeeException {

	/**
	 * Class constructor.
	 */
	public ConnectionException() {
		// No message is stored, so getMessage returns null here.
		super();
	}

	/**
	 * Class constructor.
	 * 
	 * @param message The exception message.
	 */
	public ConnectionException(String message) {
		super(message);
	}
}
