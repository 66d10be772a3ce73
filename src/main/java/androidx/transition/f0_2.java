package androidx.transition;

/**
 * Static helpers (radix check, sorted-int binary search, byte-array XOR and concat) under their
 * obfuscated names; also the base class of the executor holders.
 */
public class f0_2 {

    /** checkRadix: a radix outside 2..36 throws. */
    public static int h(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    /** ContainerHelpers.binarySearch over the first size keys. */
    public static int f(int size, int key, int[] keys) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int value = keys[mid];
            if (value < key) {
                lo = mid + 1;
            } else if (value > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /** Tink Bytes.xor(x, offsetX, y, offsetY, len). */
    public static byte[] M(int offsetX, int offsetY, int len, byte[] x, byte[] y) {
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (x[i + offsetX] ^ y[i + offsetY]);
        }
        return out;
    }

    /** Tink Bytes.xor of two arrays of the same length. */
    public static byte[] N(byte[] x, byte[] y) {
        return M(0, 0, x.length, x, y);
    }

    /** Tink Bytes.concat. */
    public static byte[] m(byte[][] chunks) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] chunk : chunks) {
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }
}
