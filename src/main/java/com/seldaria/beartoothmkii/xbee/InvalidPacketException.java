/*
 * Checked exception whose only constructor sets a fixed message saying an XBee API packet is
 * malformed.
 */
package com.seldaria.beartoothmkii.xbee;

public final class InvalidPacketException extends Exception {

	public InvalidPacketException() {
		super("The XBee API packet is not properly formed.");
	}
}
