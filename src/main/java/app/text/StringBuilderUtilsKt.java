package app.text;

import codec.DialogUtils;

public abstract class StringBuilderUtilsKt extends IterableUtilsKt {
    /**
     * Empties the builder in place and keeps its capacity.
     */
    public static final void clear(StringBuilder sb) {
        DialogUtils.checkNotNullParameter(sb, "<this>");
        sb.setLength(0);
    }
}
