package androidx.core.view;

import android.view.View;

/**
 * ViewCompat helpers under an obfuscated name.
 */
public final class q0_2 {

    /** ViewCompat.isLaidOut. */
    public static boolean c(View view) {
        return ViewCompat.isLaidOut(view);
    }
}
