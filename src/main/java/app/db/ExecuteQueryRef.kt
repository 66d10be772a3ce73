/*
 * Wraps Statement::executeQuery as a function, shared through the companion instance.
 */
package app.db

internal class ExecuteQueryRef : (Statement) -> Any by Statement::executeQuery {
    companion object {
        val instance = ExecuteQueryRef()
    }
}
