/*
 * Adds a clear helper that empties a StringBuilder by setting its length to zero.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;


public abstract class StringBuilderUtilsKt extends IterableUtilsKt {
    public static final void clear(StringBuilder sb) {
        Intrinsics.checkNotNullParameter(sb, "<this>");
        sb.setLength(0);
    }
}
