/*
 * Static checks that throw instead of returning a result.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;

/**
 * Tink Validators.
 */
public final class Validators {

    /** Only 16- and 32-byte keys are accepted. */
    public static void validateAesKeySize(int sizeInBytes) throws InvalidAlgorithmParameterException {
        // The size is given in bytes but reported in bits, so 24 is rejected with a message saying
        // 192.
        if (sizeInBytes != 16 && sizeInBytes != 32) {
            throw new InvalidAlgorithmParameterException(
                    String.format("invalid key size %d; only 128-bit and 256-bit AES keys are supported", sizeInBytes * 8));
        }
    }
}
