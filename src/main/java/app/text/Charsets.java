/*
 * Holds a UTF-8 Charset that is looked up once, when the class is initialized.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import java.nio.charset.Charset;


public abstract class Charsets {
    public static final Charset UTF_8;
    public static volatile Charset currentCharset;
    public static volatile Charset previousCharset;

    static {
        // Each lookup is null-checked, and a failed check throws out of the static initializer; of
        // the six charsets looked up, only UTF-8 is stored in a field, while the rest stay in
        // locals.
        Charset charsetForName = Charset.forName("UTF-8");
        Intrinsics.checkNotNullExpressionValue(charsetForName, "forName(...)");
        UTF_8 = charsetForName;
        Charset charsetForName2 = Charset.forName("UTF-16");
        Intrinsics.checkNotNullExpressionValue(charsetForName2, "forName(...)");
        Charset charsetForName3 = Charset.forName("UTF-16BE");
        Intrinsics.checkNotNullExpressionValue(charsetForName3, "forName(...)");
        Charset charsetForName4 = Charset.forName("UTF-16LE");
        Intrinsics.checkNotNullExpressionValue(charsetForName4, "forName(...)");
        Charset charsetForName5 = Charset.forName("US-ASCII");
        Intrinsics.checkNotNullExpressionValue(charsetForName5, "forName(...)");
        Charset charsetForName6 = Charset.forName("ISO-8859-1");
        Intrinsics.checkNotNullExpressionValue(charsetForName6, "forName(...)");
    }
}
