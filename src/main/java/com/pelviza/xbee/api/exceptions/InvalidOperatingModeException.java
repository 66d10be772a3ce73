package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a XBee device exception, that will be thrown when
 * the operating mode of the XBee device is not supported by the library.
 * 
 * @see XBeeDeviceException
 */
public class InvalidOperatingModeException extends XBeeDeviceException {
	
	/**
	 * Class constructor.
	 */
	public InvalidOperatingModeException() {
		// Fixed message; the class offers no constructor for custom text.
		super("The operating mode of the XBee device is not supported by the library.");
	}
}
