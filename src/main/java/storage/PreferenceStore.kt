/*
 * Builds one KVault from the context and keeps mode exactly as passed in.
 */
package storage

import android.content.Context
import com.liftric.kvault.KVault

/**
 * The app's settings: the vault that keeps the user's and the radio's values.
 */
class PreferenceStore(context: Context, val mode: Int) {
    val vault = KVault(context)
}
