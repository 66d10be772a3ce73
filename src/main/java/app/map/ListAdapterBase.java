/*
 * Holds one configuration object, set at construction and never replaced.
 */
package app.map;

/**
 * Base of the map screen's unused item adapters; it keeps the list configuration it is given.
 */
public class ListAdapterBase {
    public final Object config;

    protected ListAdapterBase(Object config) {
        this.config = config;
    }
}
