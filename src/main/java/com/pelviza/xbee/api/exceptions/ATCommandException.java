package com.pelviza.xbee.api.exceptions;

/**
 * This class represents an exception that will be thrown whenever there is an
 * error in the reception of the response of an AT command.
 * 
 * @see CommunicationException
 */
public class ATCommandException extends CommunicationException {
	
	/**
	 * Overridden so callers never get null; a missing parent message becomes an empty string.
	 */
	@Override
	public final String getMessage() {

		// Get the parent message.
		String parentMessage = super.getMessage();

		// Return an empty string in case the parent's message is null.
		return (parentMessage == null) ? "" : parentMessage;
	}
}
