package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a XBee device exception, that will be thrown whenever 
 * the requested operation is not supported by either the connection interface
 * or the XBee device.
 * 
 * @see XBeeDeviceException
 */
public class OperationNotSupportedException extends XBeeDeviceException {
	
	/**
	 * Class constructor.
	 */
	public OperationNotSupportedException() {
		// Fixed message; it does not say whether the interface or the device refused.
		super("The requested operation is not supported by either the connection interface or the XBee device.");
	}
}
