package collections;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin collection functions under the names the app calls.
 */
public class CollectionUtils {

    /** CollectionsKt.addAll: adds every element of elements to destination. */
    public static boolean addAllTo(Iterable elements, Collection destination) {
        return CollectionsKt.addAll(destination, elements);
    }
}
