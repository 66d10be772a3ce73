package com.pelviza.xbee.api.exceptions;

/**
 * This class represents a generic XBee exception.
 * 
 * <p>The {@code Throwable} that caused this exception to be thrown can be
 * obtained with {@link #getCause()} method.</p>
 */
public class XBeeException extends Exception {

	/**
	 * Class constructor.
	 */
	public XBeeException() {
		super();
	}

	/**
	 * Class constructor.
	 * 
	 * @param message The exception message.
	 */
	public XBeeException(String message) {
		super(message);
	}

	/**
	 * Returns the cause that made this exception be thrown.
	 * 		
	 * @return The cause that made this exception be thrown.
	 * 
	 * @see java.lang.Throwable
	 */
	@Override
	public final Throwable getCause() {
		// Final so subclasses cannot change how the cause is reported; it only forwards to
		// Throwable.
		return super.getCause();
	}
}
