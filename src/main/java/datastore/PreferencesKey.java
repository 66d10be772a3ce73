/*
 * Identifies a preference by its name alone. Two keys are equal when their names are equal, and
 * hashing and the text form use only the name, which lets the key work as a map key in
 * MutablePreferences.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;


/**
 * The key for a preference in [Preferences].
 */
public final class PreferencesKey {

    public final String name;

    public PreferencesKey(String str) {
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PreferencesKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, ((PreferencesKey) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
