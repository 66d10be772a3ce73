/*
 * Both tables are built once when the class loads; decodeTable has one slot for each byte value
 * from 0 to 255.
 */
package codec;

/**
 * The standard base-64 alphabet and its reverse table: -1 for characters that are skipped
 * (whitespace), -2 for the '=' padding, -3 for anything else.
 */
final class Base64Tables {
    static final byte[] encodeTable =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(Base64.UTF8);
    static final int[] decodeTable = new int[256];

    static {
        // Filling with -3 first leaves every byte not set below marked as invalid.
        java.util.Arrays.fill(decodeTable, -3);
        for (int i = 0; i < encodeTable.length; i++) {
            // Each alphabet character maps back to its position, so 'A' gives 0 and '/' gives 63.
            decodeTable[encodeTable[i]] = i;
        }
        decodeTable[' '] = decodeTable['\t'] = decodeTable['\n'] = decodeTable['\r'] = -1;
        decodeTable['='] = -2;
    }

    private Base64Tables() {
    }
}
