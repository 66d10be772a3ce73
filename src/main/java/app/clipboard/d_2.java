package app.clipboard;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * InputContentInfoCompat's implementation interface under its obfuscated names.
 */
public interface d_2 {

    ClipDescription n();

    Uri d();

    Uri g();

    Object p();

    void e();
}
