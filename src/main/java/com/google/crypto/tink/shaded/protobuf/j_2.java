package com.google.crypto.tink.shaded.protobuf;

/**
 * The running byte sum of a frame being encoded; Packet.encode turns it into the checksum.
 */
public final class j_2 {
    public int a;
}
