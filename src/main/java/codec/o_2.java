package codec;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * DialogUtils under the short names that some files call.
 */
public abstract class o_2 extends DialogUtils {

    public static void l(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void V(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void i(Object value) {
        checkNotNull(value);
    }

    public static void k(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static boolean c(Object first, Object second) {
        return areEqual(first, second);
    }

    public static String R(Object value, String prefix) {
        return concat(value, prefix);
    }

    public static Lazy C(Function0 initializer) {
        return lazy(initializer);
    }
}
