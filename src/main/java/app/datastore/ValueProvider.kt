/*
 * A single function object that, depending on kind, builds a preferences file path, produces a log
 * string, obtains a writable database or compiles a SQL statement from first and second. Both
 * fields are untyped, so each kind relies on the caller passing the matching types. A mismatch
 * fails with ClassCastException when invoked.
 */
package app.datastore

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.BoundStatement
import app.db.SqlDatabase
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Provider whose [kind] selects what [invoke] produces from [first] and [second].
 */
class ValueProvider(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any {

    override fun invoke(): Any {
        val second = this.second
        val first = this.first
        return when (kind) {
            0 -> {
                // Preferences file stored under the app's "datastore" folder.
                val context = first as Context
                val name = (second as PreferencesStoreHolder).name
                // For a store named settings this gives settings.preferences_pb inside
                // filesDir/datastore.
                val fileName = "$name.preferences_pb"
                val filesDir = context.applicationContext.filesDir
                File(filesDir, "datastore/$fileName")
            }

            1 -> describe()
            2 -> describe()
            3 -> describe()
            4 -> {
                // Writable database of the open helper, else the database passed in.
                val openHelper = (first as SqlDatabase).openHelper
                val database = openHelper?.writableDatabase
                // When openHelper is null, second must be a non-null SupportSQLiteDatabase,
                // otherwise !! throws NullPointerException.
                database ?: (second as SupportSQLiteDatabase?)!!
            }

            else -> {
                // The database is taken from the lazy on first use, and every call compiles second
                // into a new statement wrapped in BoundStatement.
                val database = (first as SqlDatabase).lazyDatabase.value as SupportSQLiteDatabase
                val statement = database.compileStatement(second as String)
                BoundStatement(statement)
            }
        }
    }

    fun describe(): String {
        val second = this.second
        val first = this.first
        return when (kind) {
            1 -> "received ack for msgId " + (first as String?) + ",ack by " + (second as String?)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val chunks = first as Array<ByteArray>?
                val chunkCount = chunks?.size
                val bytes = second as ByteArray?
                val byteSize = bytes?.size
                "no of chunks is $chunkCount, byte size is $byteSize"
            }

            else -> {
                // Kind 3 and any kind above 2 land here and print whatever the two Ref holders
                // contain at call time.
                val firstLocation = (first as Ref.ObjectRef<*>).element
                val secondLocation = (second as Ref.ObjectRef<*>).element
                "neighbor: loc 1 $firstLocation ,loc2 $secondLocation"
            }
        }
    }
}
