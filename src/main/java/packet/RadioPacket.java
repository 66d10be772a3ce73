/*
 * Builds a transmit request frame on the shared frame base. getPayload lays out the eight-byte and
 * two-byte addresses, then radius and options as one byte each, then the data. getExtraFields
 * lists the same parts for display, with addresses and data in upper-case hex.
 */
package packet;

import java.util.LinkedHashMap;

import app.sequence.ByteArrays;
import net.ixvevel.FrameBase;
import net.ixvevel.FrameType;

/**
 * Transmit request frame (0x10): 64-bit and 16-bit destination, broadcast radius, options, data.
 * Frame id 0 asks the radio for no transmit status.
 */
public final class RadioPacket extends FrameBase {
    public final Address64 destination64;
    public final Address16 destination16;
    public final int radius;
    public final int options;
    public final byte[] data;

    public RadioPacket(int frameId, Address64 destination64, Address16 destination16, int radius, int options, byte[] data) {
        super(frameId, FrameType.TRANSMIT_REQUEST.code);
        this.destination64 = destination64;
        this.destination16 = destination16;
        this.radius = radius;
        this.options = options;
        this.data = data;
    }

    @Override
    public boolean hasFrameId() {
        return true;
    }

    @Override
    public LinkedHashMap getExtraFields() {
        LinkedHashMap fields = new LinkedHashMap();
        fields.put("64-bit dest. address", util.Utils.toUpperHex(destination64.address));
        fields.put("16-bit dest. address", util.Utils.toUpperHex(destination16.address));
        fields.put("Broadcast radius", String.valueOf(radius));
        fields.put("Options", String.valueOf(options));
        fields.put("RF data", util.Utils.toUpperHex(data));
        return fields;
    }

    @Override
    public byte[] getPayload() {
        // With the default addresses, radius 0, options 0 and three data bytes, the payload is 8 +
        // 2 + 1 + 1 + 3 = 15 bytes.
        byte[] payload = ByteArrays.concat(destination64.address, destination16.address);
        // The cast keeps only the low eight bits, so a radius of 300 is sent as 44.
        payload = ByteArrays.append(payload, (byte) radius);
        payload = ByteArrays.append(payload, (byte) options);
        return ByteArrays.concat(payload, data);
    }
}
