package crypto.prefix

import util.Helpers

import crypto.Cmac

import java.security.GeneralSecurityException

import util.FeedHelpers

/**
 * Implementation of the Aead primitive (see [Aead]) that uses a keyset to
 * choose the correct primitive to decrypt a ciphertext.
 */
class PrefixMatchingAead(val keyset: Cmac) : Aead {

    /**
     * Output is the secondary entry's identifier followed by that entry's ciphertext; decrypt
     * reads the first five bytes back as the prefix.
     */
    override fun encrypt(plaintext: ByteArray, associatedData: ByteArray): ByteArray {
        return Helpers.concat(
            arrayOf(
                (keyset.secondary as KeyEntry).identifier(),
                (((keyset.secondary as KeyEntry).primitive) as Aead).encrypt(plaintext, associatedData)
            )
        )
    }

    override fun decrypt(ciphertext: ByteArray, associatedData: ByteArray): ByteArray {
        // ciphertext consists of OutputPrefix + ctAndTag
        if (ciphertext.size > 5) {
            val prefix =
                ciphertext.copyOfRange(0, 5)
            val ctAndTag =
                ciphertext.copyOfRange(
                    5, ciphertext.size,
                )
            // Every key sharing the prefix is tried in order; the first successful decryption
            // wins.
            for (entry in keyset.lookup(prefix) as List<KeyEntry>) {
                try {
                    return ((entry.primitive) as Aead)
                        .decrypt(ctAndTag, associatedData)
                } catch (e: GeneralSecurityException) {
                    // decryption with this primitive failed; continue
                    AeadLogger.logger.info(
                        "ciphertext prefix matches a key, but cannot decrypt: "
                                + e.toString()
                    )
                    // This is normal when the input is not meant to be decrypted with this key, and we
                    // want to continue here.
                }
            }
        }
        // ciphertext is at most 5 bytes long, or no key with its prefix could decrypt it.
        // Let's try the 'RAW' keys.
        for (entry in keyset.lookup(FeedHelpers.RAW_PREFIX) as List<KeyEntry>) {
            // Raw keys get the whole input, including the five bytes treated as a prefix above.
            try {
                // ciphertext is the same as ctAndTag
                return ((entry.primitive) as Aead)
                    .decrypt(ciphertext, associatedData)
            } catch (e: GeneralSecurityException) {
                // This raw key cannot decrypt the ciphertext; try the next one.
            }
        }
        // Reached only when no prefixed or raw key decrypts; individual failures are not rethrown.
        throw GeneralSecurityException("decryption failed")
    }
}
