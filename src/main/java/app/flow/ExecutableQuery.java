/*
 * Two ways to read a query: all rows as one object, or a single row that may be null.
 */
package app.flow;

/**
 * SQLDelight Query as ExecuteAsListBlock and ExecuteAsOneBlock use it.
 */
public interface ExecutableQuery {

    Object executeAsList();

    Object executeAsOneOrNull();
}
