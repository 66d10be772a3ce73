/*
 * Wraps Statement::execute as a function, shared through the companion instance.
 */
package app.db

internal class ExecuteRef : (Statement) -> Unit by Statement::execute {
    companion object {
        val instance = ExecuteRef()
    }
}
