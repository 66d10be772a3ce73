/*
 * Small iterable helpers: a size lookup that falls back to a supplied default for non-collections,
 * and a flatten that collects nested iterables into one new list.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;


public abstract class IterableUtilsKt {
    public static final int sizeOrDefault(Iterable iterable, int i) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        // Only a Collection reports its size without being iterated; any other Iterable returns i
        // unchanged.
        return iterable instanceof Collection ? ((Collection) iterable).size() : i;
    }

    public static final ArrayList flatten(Iterable iterable) {
        ArrayList arrayList = new ArrayList();
        for (Iterable nested : (Iterable<Iterable>) iterable) {
            CollectionUtils.addAllTo(nested, arrayList);
        }
        return arrayList;
    }
}
