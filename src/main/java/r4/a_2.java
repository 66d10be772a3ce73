package r4;

import android.os.Build;

/**
 * The platform's SDK level, read once.
 */
public final class a_2 {

    public static final Integer a = Build.VERSION.SDK_INT;
}
