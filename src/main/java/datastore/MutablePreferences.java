/*
 * Holds preference values in a key-to-value map guarded by a frozen flag. set checks the flag
 * before any change. A null value removes the key, and a Set value is stored as an unmodifiable
 * set. get reads the map without checking the flag. Equality, hash code and text form all come
 * from the map alone, so two instances with the same entries are equal even if only one is frozen.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.datastore.SwitchLambda;


import collections.CollectionUtils;

/**
 * A representation of a preferences set that can be mutated.
 *
 * The instance is built on a backing map and may start frozen; a frozen
 * instance rejects any mutation.
 */
public final class MutablePreferences extends Preferences {

    public final Map preferencesMap;

    /**
     * The flag is public and atomic, so code outside this class can freeze the instance; set calls
     * checkMutable before every change.
     */
    public final AtomicBoolean frozen;

    public MutablePreferences(boolean startFrozen) {
        // Starts from an empty LinkedHashMap, so toString lists entries in the order their keys
        // were first added.
        this(new LinkedHashMap(), startFrozen);
    }

    @Override
    public final Object get(PreferencesKey preferencesKey) {
        Intrinsics.checkNotNullParameter(preferencesKey, "key");
        return this.preferencesMap.get(preferencesKey);
    }

    public final void checkMutable() {
        if (this.frozen.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.".toString());
        }
    }

    public final void set(PreferencesKey preferencesKey, Object value) {
        Intrinsics.checkNotNullParameter(preferencesKey, "key");
        checkMutable();
        if (value == null) {
            checkMutable();
            this.preferencesMap.remove(preferencesKey);
        } else if (value instanceof Set) {
            // Stores the converted set behind an unmodifiable wrapper, so the stored value can't
            // be changed through what get returns.
            Set set = Collections.unmodifiableSet(CollectionUtils.toSet((Iterable) value));
            Intrinsics.checkNotNullExpressionValue(set, "unmodifiableSet(value.toSet())");
            this.preferencesMap.put(preferencesKey, set);
        } else {
            this.preferencesMap.put(preferencesKey, value);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MutablePreferences)) {
            return false;
        }
        return Intrinsics.areEqual(this.preferencesMap, ((MutablePreferences) obj).preferencesMap);
    }

    @Override
    public final int hashCode() {
        return this.preferencesMap.hashCode();
    }

    @Override
    public final String toString() {
        return CollectionUtils.joinToString(this.preferencesMap.entrySet(), ",\n", "{\n", "\n}", SwitchLambda.instance1, 24);
    }

    /**
     * The given map becomes the backing storage itself, so changes the caller later makes to it
     * also show up in this instance.
     */
    public MutablePreferences(Map preferencesMap, boolean startFrozen) {
        super();
        Intrinsics.checkNotNullParameter(preferencesMap, "preferencesMap");
        this.preferencesMap = preferencesMap;
        this.frozen = new AtomicBoolean(startFrozen);
    }
}
