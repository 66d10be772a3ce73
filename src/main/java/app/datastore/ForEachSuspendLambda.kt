/*
 * Suspend callable that returns updatedData unchanged when items is empty, and throws
 * NullPointerException on the first item otherwise.
 */
package app.datastore

import util.LogUtils

class ForEachSuspendLambda(val items: List<*>, val values: MutableList<Any?>) {

    suspend operator fun invoke(updatedData: Any?): Any? {
        val it = this.items.iterator()
        while (it.hasNext()) {
            it.next()
            throw NullPointerException()
        }
        return updatedData
    }
}
