/*
 * Text watcher for the map download sheet's input. On each edit it shows the download button and
 * enables it only while the text is non-empty. Only afterTextChanged does work, and the other two
 * callbacks are empty.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import databinding.MapDownloadBinding;

public final class SearchTextWatcher implements TextWatcher {

    public final UserMapsActivity activity;

    public SearchTextWatcher(UserMapsActivity userMapsActivity) {
        this.activity = userMapsActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Length comes from the string form, so any character counts, spaces included: a single
        // space gives 1 and enables the button.
        int length = String.valueOf(editable).length();
        boolean enabled = true;
        // Logs true for non-empty text, the same test that later decides the enabled flag.
        Log.d("AcmeUserMapsActivity", "text changed, " + (length > 0));
        CharSequence text = String.valueOf(editable);
        UserMapsActivity userMapsActivity = this.activity;
        MapDownloadBinding mapDownloadBinding = userMapsActivity.mapDownloadBinding;
        if (mapDownloadBinding != null) {
            // The button becomes visible even when the text is empty, just disabled.
            mapDownloadBinding.downloadButton.setVisibility(View.VISIBLE);
            MapDownloadBinding mapDownloadBinding2 = userMapsActivity.mapDownloadBinding;
            if (mapDownloadBinding2 != null) {
                // enabled starts true and is cleared only for zero length, as after the last
                // character is deleted.
                if (text.length() <= 0) {
                    enabled = false;
                }
                mapDownloadBinding2.downloadButton.setEnabled(enabled);

                return;
            }
            // A null binding on either read throws, so the watcher must not fire before the
            // activity sets the binding.
            Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapDownloadBinding");
            throw null;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
