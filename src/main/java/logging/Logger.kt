/*
 * Writes to Android's log under one tag: log and debug write at debug level, and error writes at
 * error level. A message function whose result is null logs the text "null".
 */
package logging

import android.util.Log

/**
 * The app's one logger. Each text is passed as a function, so it is built only when logged, and
 * goes to Android's log under one tag.
 */
object Logger {
    private const val TAG = "SeldariaMKII"

    @JvmStatic
    fun log(message: () -> Any?) {
        Log.d(TAG, message().toString())
    }

    @JvmStatic
    fun debug(message: () -> Any?) = log(message)

    @JvmStatic
    fun error(message: () -> Any?) {
        Log.e(TAG, message().toString())
    }
}
