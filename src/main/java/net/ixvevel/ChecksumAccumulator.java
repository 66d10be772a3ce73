/*
 * A single public int that callers add frame bytes into.
 */
package net.ixvevel;

/**
 * The running byte sum of a frame being encoded; Packet.encode turns it into the checksum.
 */
public final class ChecksumAccumulator {
    public int sum;
}
