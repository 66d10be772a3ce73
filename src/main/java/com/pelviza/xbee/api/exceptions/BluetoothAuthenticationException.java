package com.pelviza.xbee.api.exceptions;

/**
 * This class represents an exception that will be thrown when the Bluetooth
 * authentication in a XBee device fails.
 * 
 * @see XBeeException
 */
public class BluetoothAuthenticationException extends XBeeException {
	
	/**
	 * Class constructor.
	 */
	public BluetoothAuthenticationException() {
		// Every instance carries this same fixed message, with no cause.
		super("The Bluetooth authentication process failed.");
	}
}
