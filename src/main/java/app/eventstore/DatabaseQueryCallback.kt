package app.eventstore

import android.database.sqlite.SQLiteDatabase
import app.callbacks.CursorCallback
import app.datastore.EventQueue
import app.query.QueryResult
import com.mapbox.maps.plugin.viewport.CompletionListener
import com.mapbox.maps.plugin.viewport.ViewportPluginImpl
import com.mapbox.maps.plugin.viewport.state.ViewportState
import kotlin.jvm.internal.j0_2

/**
 * Apply and onComplete cast the four fields to different types, so an instance works only in the
 * role its arguments fit; otherwise a ClassCastException is thrown.
 */
class DatabaseQueryCallback(
    private val owner: Any,
    private  val sql: Any,
    private val cache: Any,
    private val converter: Any,
) : DbFunction, CompletionListener {
    override fun apply(input: Any) : Any {
        val store = this.owner as EventStore
        // Runs sql with no bind arguments and passes the cursor, cache and converter to
        // CursorCallback.
        return EventStore.withCursor(
            ( input as SQLiteDatabase)
                .rawQuery(
                     this.sql as String,
                    arrayOf<String>()
                ),
            CursorCallback(store, this.cache as Map<*, *>, this.converter as EventQueue, 3)
        ) as QueryResult
    }

    override fun onComplete(result: Boolean) {
        ViewportPluginImpl.c(
            this.owner as j0_2,
            this.sql as ViewportState,
            this.cache as ViewportPluginImpl,
            this.converter as CompletionListener,
            result
        )
    }
}
