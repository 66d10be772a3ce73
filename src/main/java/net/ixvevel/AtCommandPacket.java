/*
 * Builds an AT command frame on the shared frame base. The payload is the command's ASCII bytes
 * followed by the parameter, and the extra fields give a readable view of both, with the parameter
 * in upper-case hex.
 */
package net.ixvevel;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import app.sequence.ByteArrays;

/**
 * AT command frame (0x08): two ASCII command letters, then the parameter bytes, if any.
 */
public final class AtCommandPacket extends FrameBase {
    public final String command;
    public final byte[] parameter;

    public AtCommandPacket(int frameId, String command, byte[] parameter) {
        super(frameId, FrameType.AT_COMMAND.code);
        this.command = command;
        this.parameter = parameter;
    }

    @Override
    public boolean hasFrameId() {
        return true;
    }

    @Override
    public LinkedHashMap getExtraFields() {
        LinkedHashMap fields = new LinkedHashMap();
        fields.put("AT Command", command);
        fields.put("Parameter", util.Utils.toUpperHex(parameter));
        return fields;
    }

    @Override
    public byte[] getPayload() {
        // For example, command "AB" with parameter {0x01} gives the payload 41 42 01.
        return ByteArrays.concat(command.getBytes(StandardCharsets.US_ASCII), parameter);
    }
}
