/*
 * Byte-level helpers over a segmented buffer whose segments are linked through next, each holding
 * readable bytes from pos up to limit. The byte comparison and the trie matcher both move to the
 * next segment when the read position reaches limit, and select treats arriving back at head as
 * the end of the data. readUtf8Line reads one line given the index of its newline, and HEX_DIGITS
 * maps a nibble value 0 to 15 to its lowercase ASCII digit.
 */
package app.buffer;

import kotlin.jvm.internal.Intrinsics;
import bytestream.BufferSegment;
import bytestream.SegmentedBuffer;
import bytestream.SelectOptions;

import app.text.Charsets;

public abstract class BufferUtil {
    public static final byte[] HEX_DIGITS;

    static {
        HEX_DIGITS = "0123456789abcdef".getBytes(Charsets.UTF_8);
    }

    /**
     * Compares e[1] up to but not including e[eOffset] with consecutive buffer bytes starting at
     * pos, following next when a segment runs out; checkNotNull throws if the chain ends before
     * enough bytes are read.
     */
    public static final boolean rangeEquals(BufferSegment s, int pos, byte[] e, int eOffset) {
        int limit = s.limit;
        byte[] data = s.data;
        for (int i = 1; i < eOffset; i++) {
            if (pos == limit) {
                BufferSegment s2 = s.next;
                Intrinsics.checkNotNull(s2);
                pos = s2.pos;
                limit = s2.limit;
                data = s2.data;
                s = s2;
            }
            if (data[pos] != e[i]) {
                return false;
            }
            pos++;
        }
        return true;
    }

    /**
     * newline is the index of the line feed, and a preceding byte 13 (carriage return) is dropped
     * too: "ab\r\n" with newline 3 returns "ab" and skips two bytes, while "ab\n" with newline 2
     * returns "ab" and skips one. The newline > 0 guard keeps getByte from reading index -1 on an
     * empty line.
     */
    public static final String readUtf8Line(SegmentedBuffer buffer, long newline) {
        String str;
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        if (newline > 0 && buffer.getByte(newline - 1) == 13) {
            str = buffer.readString(newline - 1, Charsets.UTF_8);
            buffer.skip(2L);
        } else {
            str = buffer.readString(newline, Charsets.UTF_8);
            buffer.skip(1L);
        }
        return str;
    }

    /**
     * Matches the buffer's leading bytes against the options' trie and returns the index of the
     * matched option, or -1 when nothing matches, or -2 when selectTruncated is set and the data
     * ends partway through a possible match; bytes are only inspected here, never consumed.
     */
    public static final int select(SegmentedBuffer buffer, SelectOptions options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        BufferSegment head = buffer.head;
        if (head == null) {
            return !selectTruncated ? -1 : -2;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        int[] trie = options.trie;
        BufferSegment segment = head;
        // Index of the longest option already fully matched; a mismatch further down returns it,
        // so a shorter option still wins.
        int prefixIndex = -1;
        int triePos = 0;
        outer:
        while (true) {
            // Each node starts with two ints: a scan length (negative) or a select count, then the
            // option index that ends here, or -1.
            int scanOrSelect = trie[triePos];
            int possiblePrefixIndex = trie[triePos + 1];
            triePos += 2;
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // Null means the previous step consumed the last byte, so no byte is left to test.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // A negative entry means a run of bytes that must all match in order
                int trieLimit = (scanOrSelect * -1) + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int b = data[pos] & 255;
                    int nextTriePos = triePos + 1;
                    if (b != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    if (nextPos == limit) {
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        limit = segment.limit;
                        data = segment.data;
                        // Reaching head again means the buffer is exhausted; an unfinished scan
                        // counts as truncated, while a finished one still reads its next step.
                        if (segment == head) {
                            if (!scanComplete) {
                                break outer;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // A non-negative entry is the number of alternative bytes to choose from
                nextPos = pos + 1;
                int b = data[pos] & 255;
                // The candidate bytes fill scanOrSelect slots and their next steps fill the same
                // number right after; with 3 candidates at triePos 10, a match at slot 11 reads
                // its step from slot 14.
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (b == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            limit = segment.limit;
                            data = segment.data;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is a final option index; a negative one is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // The data ran out mid-match, and -2 signals that more bytes could still complete a longer
        // option.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
