package androidx.recyclerview.widget;

/**
 * Base of the map screen's unused item adapters; it keeps the list configuration it is given.
 */
public class l1_2 {
    public final Object config;

    protected l1_2(Object config) {
        this.config = config;
    }
}
