package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a generic communication exception.
 * 
 * @see XBeeException
 */
public class CommunicationException extends XBeeException {

	/**
	 * Class constructor.
	 */
	public CommunicationException() {
		// Leaves the message null; Throwable stores none when given no argument.
		super();
	}

	/**
	 * Class constructor.
	 * 
	 * @param message The exception message.
	 */
	public CommunicationException(String message) {
		super(message);
	}
}
