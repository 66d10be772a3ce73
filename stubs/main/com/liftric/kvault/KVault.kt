// Stand-in for KVault (com.liftric.kvault), whose Android artifact is not served here; only the members this app calls.
// Values are kept, unencrypted, in the app's SharedPreferences file "kvault".
package com.liftric.kvault

import android.content.Context
import android.content.SharedPreferences

class KVault(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun set(key: String, stringValue: String): Boolean = prefs.edit().putString(key, stringValue).commit()

    fun set(key: String, intValue: Int): Boolean = prefs.edit().putInt(key, intValue).commit()

    fun set(key: String, boolValue: Boolean): Boolean = prefs.edit().putBoolean(key, boolValue).commit()

    /** Null when the key is missing or holds another type; the same for int and bool. */
    fun string(forKey: String): String? = prefs.all[forKey] as? String

    fun int(forKey: String): Int? = prefs.all[forKey] as? Int

    fun bool(forKey: String): Boolean? = prefs.all[forKey] as? Boolean

    fun existsObject(forKey: String): Boolean = prefs.contains(forKey)

    private companion object {
        const val FILE_NAME = "kvault"
    }
}
