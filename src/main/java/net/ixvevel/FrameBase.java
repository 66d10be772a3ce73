package net.ixvevel;

import app.sequence.ByteArrays;
import java.util.LinkedHashMap;

public abstract class FrameBase extends Packet {
    public final int frameId;
    public final int frameType;

    public final FrameType type;

    public abstract boolean hasFrameId();
    public abstract LinkedHashMap getExtraFields();
    public abstract byte[] getPayload();

    /**
     * The type stays null when no FrameType code equals frameType, so readers such as getDetails
     * must check it.
     */
    public FrameBase(int frameId, int frameType) {
        this.frameId = frameId;
        this.frameType = frameType;

        // Look up the frame type whose code matches; stays null if none does
        FrameType[] values = FrameType.values();
        int length = values.length;
        FrameType match = null;
        int i = 0;
        while (i < length) {
            if (values[i].code == this.frameType) {
                match = values[i];
                break;
            }
            i++;
        }
        this.type = match;
    }

    @Override
    public final byte[] getBody() {
        // Only the low 8 bits of frameType are sent; for example, 0x188 goes out as 0x88.
        byte[] header = ByteArrays.append(new byte[0], (byte) this.frameType);

        byte[] payload = getPayload();
        if (payload == null) {
            payload = new byte[0];
        }
        byte[] extra = new byte[0];
        // The frame ID is also cut to one byte.
        if (hasFrameId()) {
            extra = ByteArrays.append(extra, (byte) this.frameId);
        }
        // A null or empty payload adds nothing after the header.
        if (payload.length != 0) {
            extra = ByteArrays.concat(extra, payload);
        }
        if (extra.length != 0) {
            return ByteArrays.concat(header, extra);
        }
        return header;
    }
}
