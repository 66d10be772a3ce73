/*
 * Subclasses build a block state from the key words, a nonce and a counter in buildState, and
 * report their nonce length; initialCounter is stored for them.
 */
package codec;

/**
 * State shared by the ChaCha20 variants: the "expand 32-byte k" constants and the key as eight
 * little-endian words.
 */
public abstract class ChaCha20Base {
    public static final int[] constants = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    public final int[] key = new int[8];
    public final int initialCounter;

    protected ChaCha20Base(byte[] keyBytes, int initialCounter) {
        // Only the first 32 key bytes are read; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        if (keyBytes != null) {
            for (int i = 0; i < 8; i++) {
                // Little-endian: the bytes 01 02 03 04 give the word 0x04030201.
                key[i] = (keyBytes[4 * i] & 0xff) | (keyBytes[4 * i + 1] & 0xff) << 8
                        | (keyBytes[4 * i + 2] & 0xff) << 16 | (keyBytes[4 * i + 3] & 0xff) << 24;
            }
        }
        this.initialCounter = initialCounter;
    }

    public abstract int[] buildState(int[] nonce, int counter);

    public abstract int getNonceLength();
}
