/*
 * Static Java entry points that forward to kotlin.collections.CollectionsKt.
 */
package collections;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin collection functions under the names the app calls.
 */
public class CollectionUtils {

    /** CollectionsKt.addAll: adds every element of elements to destination. */
    public static boolean addAllTo(Iterable elements, Collection destination) {
        // CollectionsKt takes the destination first; the result is true only if the destination
        // changed.
        return CollectionsKt.addAll(destination, elements);
    }

    /** CollectionsKt.toSet. */
    public static Set toSet(Iterable elements) {
        // Kotlin's toSet keeps the elements' first-seen order and drops later duplicates.
        return CollectionsKt.toSet(elements);
    }

    /** CollectionsKt.joinToString with the given separator, prefix, postfix and transform. */
    public static String joinToString(Iterable elements, String separator, String prefix, String postfix, Function1 transform, int mask) {
        // A limit of -1 means no limit, so every element is joined and the truncation marker never
        // appears; [1, 2] with separator ", " gives 1, 2 between prefix and postfix.
        return CollectionsKt.joinToString(elements, separator, prefix, postfix, -1, "...", transform);
    }
}
