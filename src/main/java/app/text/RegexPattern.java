package app.text;

import java.io.Serializable;
import java.util.regex.Pattern;

import codec.DialogUtils;

public final class RegexPattern implements Serializable {
    public final Pattern pattern;

    /**
     * Compiles once. An invalid pattern throws PatternSyntaxException here, not at match time.
     */
    public RegexPattern(String str) {
        Pattern patternCompile = Pattern.compile(str);
        DialogUtils.checkNotNullExpressionValue(patternCompile, "compile(...)");
        this.pattern = patternCompile;
    }

    /**
     * The whole input must match; a matching substring alone returns false.
     */
    public final boolean matches(CharSequence charSequence) {
        DialogUtils.checkNotNullParameter(charSequence, "input");
        return this.pattern.matcher(charSequence).matches();
    }

    @Override
    public final String toString() {
        String string = this.pattern.toString();
        DialogUtils.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
