package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a communication exception, that will be thrown 
 * whenever there is an attempt to process an invalid XBee API packet.
 * 
 * @see CommunicationException
 */
public class InvalidPacketException extends CommunicationException {
	
	/**
	 * Class constructor.
	 */
	public InvalidPacketException() {
		// Every instance carries this same fixed message, with no cause.
		super("The XBee API packet is not properly formed.");
	}
}
