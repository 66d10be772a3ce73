package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a connection exception, that will be thrown whenever
 * there is an attempt to access into an invalid or non-existing connection
 * interface.
 * 
 * @see ConnectionException
 */
public class InvalidInterfaceException extends ConnectionException {

	/**
	 * Class constructor.
	 */
	public InvalidInterfaceException() {
		// Fixed message shared by every instance of this exception.
		super("The connection interface you are trying to access is invalid or does not exist.");
	}
}
