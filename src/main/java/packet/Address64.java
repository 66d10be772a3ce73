/*
 * DEFAULT keeps one eight-byte array for every packet that uses it, so a write into it reaches
 * them all.
 */
package packet;

/**
 * 64-bit destination address of a transmit request; DEFAULT is the broadcast address.
 */
public enum Address64 {
    DEFAULT(new byte[]{0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF});

    public final byte[] address;

    Address64(byte[] address) {
        this.address = address;
    }
}
