/*
 * Builds a lazily evaluated log label for an encryption state, with kind choosing the wording.
 */
package app.settings

class EncryptionLabel(val enabled: Boolean, val kind: Int) : () -> String {
    override fun invoke(): String =
        when (kind) {
            0 -> "encryption $enabled"
            else -> "setEncryption presenter $enabled"
        }
}
