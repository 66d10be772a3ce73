/*
 * Builds the 16-word ChaCha20 input state for 96-bit nonces and a 32-bit block counter, on top of
 * ChaCha20Base.
 */
package codec;

/**
 * The variant of ChaCha20 with a 96-bit nonce and a 32-bit counter.
 */
public final class ChaCha20 extends ChaCha20Base {
    protected ChaCha20(byte[] key, int initialCounter) {
        super(key, initialCounter);
    }

    @Override
    public final int[] buildState(int[] nonce, int counter) {
        // The nonce arrives as 32-bit words, so exactly three are required.
        if(nonce.length != 3) {
            throw new IllegalArgumentException(String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", 32*nonce.length));
        }

        int state[] = new int[16];
        System.arraycopy(ChaCha20Base.constants, 0, state, 0, ChaCha20Base.constants.length);
        System.arraycopy(key, 0, state, ChaCha20Base.constants.length, 8);
        state[12] = counter;
        System.arraycopy(nonce, 0, state, 13, nonce.length);
        return state;
    }

    @Override
    public final int getNonceLength() {
        // Twelve bytes, the same 96 bits checked in buildState.
        return 12;
    }
}
