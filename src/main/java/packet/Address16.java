/*
 * DEFAULT holds one array that every packet using it shares, so writing its bytes changes every
 * such packet.
 */
package packet;

/**
 * 16-bit destination address of a transmit request; DEFAULT (FFFE) lets the radio resolve it.
 */
public enum Address16 {
    DEFAULT(new byte[]{(byte) 0xFF, (byte) 0xFE});

    public final byte[] address;

    Address16(byte[] address) {
        this.address = address;
    }
}
