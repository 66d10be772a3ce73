/*
 * Holds three untyped fields used for separate roles: AES-CMAC over a key and two derived blocks,
 * ClipSource getters returning the fields, a map lookup, and builders for backend and delay
 * configurations. How the instance was constructed or set decides what the fields hold, and each
 * method casts them to its own types, so only methods matching that filling work.
 */
package crypto

import android.content.ClipDescription
import android.net.Uri

import util.Helpers

import java.lang.reflect.Method
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

import util.FeedHelpers
import kotlin.math.ceil
import kotlin.math.max

import app.clipboard.ClipSource

import crypto.prefix.Prefix as LookupKey

import runtime.Priority

import runtime.TransportContext as BackendConfig

import runtime.ConfigValue as DeltaConfig

// The three fields hold different values depending on the constructor used.
class Cmac : ClipSource, Prf {
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Encrypts an all-zero block under the key; secondary gets doubleBlock of that result and
     * tertiary gets doubleBlock of secondary, the two values compute XORs into its last block.
     */
    constructor(key: ByteArray) {
        Validators.validateAesKeySize(key.size)
        this.key = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, this.key as SecretKey)
        this.secondary = FeedHelpers.doubleBlock(cipher.doFinal(ByteArray(16)))
        this.tertiary = FeedHelpers.doubleBlock(secondary as ByteArray)
    }
    /**
     * Only kind 4 sets a field, putting a PlaceholderKey in key; any other kind leaves all three
     * null.
     */
    constructor(kind: Int) {
        if (kind == 4) {
            this.key = PlaceholderKey()
        }
    }
    override fun getDescription(): ClipDescription? {
        return tertiary as ClipDescription?
    }

    override fun getContentUri(): Uri? {
        return key as Uri?
    }

    override fun getLinkUri(): Uri? {
        return secondary as Uri?
    }

    override fun getItem(): Any? {
        return null
    }

    // AES-CMAC: the last block is XORed with a subkey, after 0x80 padding when it is incomplete
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun compute(macSizeInBytes: Int, data: ByteArray): ByteArray {
        // Sizes up to 16 pass, and 0 yields an empty tag; a negative size fails later in copyOf.
        if (macSizeInBytes > 16) {
            throw InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes")
        }
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key as SecretKey)
        // Counts 16-byte chunks rounded up, with a minimum of 1: 0 bytes gives 1, 16 gives 1, 17
        // gives 2.
        val blocks = max(1.0, ceil(data.size.toDouble() / 16).toInt().toDouble()).toInt()
        // Only a non-empty length that is a multiple of 16 takes this branch and XORs its last
        // full chunk with secondary; empty data compares 16 with 0 and is padded.
        val paddedLastChunk = if (blocks * 16 == data.size) {
            Helpers.xor(
                (blocks - 1) * 16,
                0,
                16,
                data,
                secondary as ByteArray
            )
        } else {
            val lastChunk: ByteArray = Arrays.copyOfRange(data, (blocks - 1) * 16, data.size)
            require(lastChunk.size < 16) { "x must be smaller than a block." }
            val padded = Arrays.copyOf(lastChunk, 16)
            // For a 20-byte input, lastChunk has 4 bytes, the 0x80 marker lands at index 4 and
            // indices 5 to 15 stay zero before the XOR with tertiary.
            padded[lastChunk.size] = 0x80.toByte()
            Helpers.xor(padded, tertiary as ByteArray)
        }
        var y = ByteArray(16)
        // Chains every chunk except the last through AES, starting from the zero block; with one
        // block the loop does not run.
        for (i in 0 until blocks - 1) {
            val x = Helpers.xor(0, i * 16, 16, y, data)
            y = cipher.doFinal(x)
        }
        val xFinal = Helpers.xor(paddedLastChunk, y)
        return cipher.doFinal(xFinal)
            .copyOf(macSizeInBytes)
    }

    override fun clear() {
    }

    constructor(method: Method?, method1: Method?, method2: Method?) {
        this.key = method
        this.secondary = method1
        this.tertiary = method2
    }

    @JvmField
    var key: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    constructor(clazz: Class<*>) {
        key = ConcurrentHashMap<Any?, Any?>()
        tertiary = clazz
    }
    fun lookup(id: ByteArray): List<Any> {
        return (this.key as ConcurrentMap<LookupKey, List<Any>>)[LookupKey(
            id
        )] ?: return Collections.emptyList()
    }
    /**
     * Refusing null here means buildBackend sees null only when the name was never set.
     */
    fun setBackendName(string: String?) {
            if (string == null) {
                throw NullPointerException("Null backendName")
            }
            this.key = string
    }

    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        this.tertiary = priority
    }

    /**
     * Lists every missing required field in one exception: with neither set, the message is
     * Missing required properties: backendName priority; secondary is optional and passed on as it
     * is.
     */
    fun buildBackend(): BackendConfig {
        var string = ""
        if (this.key as String? == null) {
            string = "$string backendName"
        }
        if (this.tertiary as Priority? == null) {
            string = string + " priority"
        }
        if (string.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + string)
        }
        return BackendConfig(this.key as String, this.secondary as ByteArray?, this.tertiary as Priority)
    }
    /**
     * Requires a Long delta in key, a Long maximum delay in secondary and a flag set in tertiary,
     * reporting all missing ones at once, e.g. Missing required properties: flags.
     */
    fun buildConfig(): DeltaConfig {
        var str: String = ""
        if (this.key as Long? == null) {
            str = str + " delta"
        }
        if (this.secondary as Long? == null) {
            str = "$str maxAllowedDelay"
        }
        if (this.tertiary as Set<*>? == null) {
            str = "$str flags"
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return DeltaConfig(
            this.key as Long,
            this.secondary as Long,
            this.tertiary as Set<Nothing>
        )
    }
}
