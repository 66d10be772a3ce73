package kotlin.jvm.internal;

/**
 * Static helpers under an obfuscated name: Tink's AES subkey doubling and the RAW key prefix.
 */
public class y_2 {

    /** Tink CryptoFormat.RAW_PREFIX. */
    public static final byte[] b = new byte[0];

    /** Tink AesUtil.dbl: multiplies a 16-byte block by x in GF(2^128). */
    public static byte[] q(byte[] value) {
        byte[] res = new byte[16];
        for (int i = 0; i < 15; i++) {
            res[i] = (byte) ((value[i] << 1) ^ ((value[i + 1] & 0xff) >>> 7));
        }
        res[15] = (byte) ((value[15] << 1) ^ ((value[0] >> 7) & 0x87));
        return res;
    }
}
