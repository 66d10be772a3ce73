/*
 * Grows byte arrays by copying, and neither input is ever changed.
 */
package app.sequence;

import java.util.Arrays;

/**
 * Byte-array building for radio frames: each call returns a new array.
 */
public abstract class ByteArrays {

    public static byte[] append(byte[] array, byte value) {
        // The extra slot that Arrays.copyOf adds starts as zero and is overwritten next. For
        // example, [1, 2] with 3 gives [1, 2, 3].
        byte[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
