/*
 * Receives a result as a code plus optional extra data, and a separate compressed-profile notice.
 */
package profile

/**
 * Told what the profile installer found and did.
 */
interface DiagnosticsListener {
    fun logCompressedProfile()

    fun onResult(resultCode: Int, extraResultData: Any?)
}
