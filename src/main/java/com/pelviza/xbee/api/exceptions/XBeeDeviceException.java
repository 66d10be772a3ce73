package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a XBee device exception.
 *
 * @see XBeeException
 */
public class XBeeDeviceException extends XBeeException {

	/**
	 * Class constructor.
	 */
	public XBeeDeviceException() {
		super();
	}

	/**
	 * Class constructor.
	 * 
	 * @param message The exception message.
	 */
	public XBeeDeviceException(String message) {
		// The message may be null, and then getMessage returns null.
		super(message);
	}
}
