/*
 * Frames a packet body for the wire: encode writes a start delimiter, a two-byte big-endian
 * length, the body and a one-byte checksum, and escape then byte-stuffs that frame. The checksum
 * is summed into the shared accumulator, which encode resets on each call, so toString, hashCode
 * and getDetails each recompute it. getDetails and toDetailedString describe the packet as
 * labelled fields.
 */
package net.ixvevel;

import kotlin.text.StringsKt;
import app.sequence.ByteArrays;
import java.util.LinkedHashMap;
import java.util.Set;

public abstract class Packet {
    public final ChecksumAccumulator accumulator = new ChecksumAccumulator();

    public abstract byte[] getBody();

    public final byte[] encode() {
        this.accumulator.sum = 0;
        byte[] payload = getBody();
        // start delimiter
        byte[] result = new byte[1];
        result[0] = (byte) Escape.HEADER.value;
        // Only the low 16 bits of the body length are written, high byte first: a 300-byte body
        // gives 0x01 0x2C.
        short length = (short) payload.length;
        result = ByteArrays.append(result, (byte) (length >> 8 & 0xFF));
        result = ByteArrays.append(result, (byte) (length & 0xFF));
        // Signed bytes are summed, but the later 0xFF mask leaves the same low byte as an unsigned
        // sum.
        for (byte b : payload) {
            this.accumulator.sum += b;
            result = ByteArrays.append(result, b);
        }
        int checksum = this.accumulator.sum &= 0xFF;
        // Checksum is 255 minus the low byte of the sum: bytes 0x10 and 0x20 sum to 0x30, giving
        // 0xCF.
        return ByteArrays.append(result, (byte) (255 - checksum));
    }

    public final byte[] escape() {
        byte[] base = encode();

        byte[] escaped = new byte[1];
        escaped[0] = (byte) Escape.HEADER.value;

        // Everything after the start delimiter that needs escaping becomes 0x7D followed by the byte XOR 0x20
        for (int i = 1; i < base.length; i++) {
            // Each byte is looked up by its signed value; a match is replaced by the escape byte
            // followed by that entry's value XOR 0x20.
            byte b = base[i];

            if (Escape.byValue.get(Integer.valueOf(b)) != null) {
                escaped = ByteArrays.append(escaped, (byte) Escape.ESCAPE.value);
                Escape escape = Escape.byValue.get((int) base[i]);
                if (escape != null) {
                    escaped = ByteArrays.append(escaped, (byte) (escape.value ^ 32));
                }
            } else {
                escaped = ByteArrays.append(escaped, base[i]);
            }
        }
        return escaped;
    }

    public final LinkedHashMap getDetails() {
        LinkedHashMap details = new LinkedHashMap();

        details.put("Start delimiter", util.Utils.toHexString(Escape.HEADER.value));

        String lengthHex = util.Utils.prettyHexString(util.Utils.toHexString(getBody().length));
        details.put("Length", lengthHex + " (" + getBody().length + ')');

        LinkedHashMap frameFields = new LinkedHashMap();
        // This cast makes getDetails throw ClassCastException for any subclass that is not a
        // FrameBase.
        FrameBase frame = (FrameBase) this;
        String frameTypeHex = util.Utils.prettyHexString(util.Utils.toHexString(frame.frameType));
        FrameType frameType = frame.type;
        if (frameType != null) {
            frameFields.put("Frame type", frameTypeHex + " (" + frameType.name() + ')');
        } else {
            frameFields.put("Frame type", frameTypeHex);
        }

        if (frame.hasFrameId()) {
            int frameId = frame.frameId;
            String frameIdHex = util.Utils.toHexString(frameId);
            // A frame ID of 9999 is shown as having no ID rather than as a number.
            if (frameId == 9999) {
                frameFields.put("Frame ID", "(NO FRAME ID)");
            } else {
                frameFields.put("Frame ID", util.Utils.prettyHexString(frameIdHex) + " (" + frameId + ')');
            }
        }

        LinkedHashMap extraFields = frame.getExtraFields();
        if (extraFields != null) {
            frameFields.putAll(extraFields);
        }

        // LinkedHashMap keeps insertion order, so fields list delimiter, length, frame fields,
        // extras, then checksum.
        details.putAll(frameFields);

        String packetStr = toString();
        // The last two hex characters of toString are the checksum byte of the unescaped encoding.
        details.put("Checksum", packetStr.substring(packetStr.length() - 2));

        return details;
    }

    public final String toDetailedString() {
        String text = StringsKt.trimIndent("\n         Packet: " + this + "\n\n         ");

        LinkedHashMap details = getDetails();
        for (String key : (Set<String>) details.keySet()) {
            text = StringsKt.trimIndent("\n   " + text + key + ": " + details.get(key) + "\n\n   ");
        }
        return text;
    }

    @Override
    public final int hashCode() {
        int result = 23;
        // The hash follows the unescaped encoded bytes, so packets with equal encodings hash
        // alike.
        for (byte b : encode()) {
            result = (result + b) * 31;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Each byte becomes two uppercase hex characters, high nibble first.
        byte[] encoded = encode();
        char[] hex = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[encoded.length * 2];
        for (int j = 0; j < encoded.length; j++) {
            int v = encoded[j] & 0xFF;
            hexChars[j * 2] = hex[v >>> 4];
            hexChars[j * 2 + 1] = hex[v & 0x0F];
        }
        return new String(hexChars);
    }
}
