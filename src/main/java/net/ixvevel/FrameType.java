/*
 * Each code is the unsigned type byte held as an int, so 0x90 is 144, not the signed byte -112.
 */
package net.ixvevel;

/**
 * The XBee API frame types the app sends and reads, by their type byte.
 */
public enum FrameType {
    AT_COMMAND(0x08),
    TRANSMIT_REQUEST(0x10),
    AT_COMMAND_RESPONSE(0x88),
    TRANSMIT_STATUS(0x8B),
    RECEIVE_PACKET(0x90),
    REMOTE_AT_COMMAND_RESPONSE(0x97);

    public final int code;

    FrameType(int code) {
        this.code = code;
    }
}
