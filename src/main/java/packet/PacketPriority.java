package packet;

/**
 * 16-bit destination address of a transmit request; DEFAULT (FFFE) lets the radio resolve it.
 */
public enum PacketPriority {
    DEFAULT(new byte[]{(byte) 0xFF, (byte) 0xFE});

    public final byte[] address;

    PacketPriority(byte[] address) {
        this.address = address;
    }
}
