package app.text;

import kotlin.text.StringsKt;

/**
 * Text helpers for the hex dumps of radio frames.
 */
public abstract class HexText {

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** The characters from start up to, not including, end. */
    public static String charsToString(char[] chars, int start, int end) {
        return new String(chars, start, end - start);
    }

    public static String fromChars(char[] chars) {
        return new String(chars);
    }
}
