/*
 * Serializable wrapper around a java.util.regex Pattern compiled once in the constructor; an
 * invalid expression throws PatternSyntaxException there.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import java.util.regex.Pattern;


public final class RegexPattern implements Serializable {
    public final Pattern pattern;

    public RegexPattern(String str) {
        Pattern patternCompile = Pattern.compile(str);
        Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
        this.pattern = patternCompile;
    }

    public final boolean matches(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "input");
        // Matcher.matches requires the whole input to match, not a substring: "a+" matches "aaa"
        // but not "aab".
        return this.pattern.matcher(charSequence).matches();
    }

    @Override
    public final String toString() {
        String string = this.pattern.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
