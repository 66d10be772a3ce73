package com.mapbox.maps.extension.style.sources;

import kotlin.NotImplementedError;
import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

/**
 * Small helpers that generated equals/hashCode/toString code and Koin lookups share. Not part of
 * the Mapbox SDK, despite the package.
 */
public abstract class a_2 {

    public static String s(String prefix, String value, char suffix) {
        return prefix + value + suffix;
    }

    /** One hashCode step: (acc + hash of value) * multiplier, with 0 for null. */
    public static int e(Object value, int acc, int multiplier) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int d(int value, int acc, int multiplier) {
        return (acc + value) * multiplier;
    }

    public static Scope w(KoinComponent component) {
        return component.getKoin().getScopeRegistry().getRootScope();
    }

    /** Marks code that is not written yet. */
    public static void x() {
        throw new NotImplementedError("An operation is not implemented.");
    }
}
