/*
 * Typed references to the map screen's views, built by inflate or bind. inflate inflates the
 * layout, attaches it to parent when asked, and hands it to bind. bind looks up each required
 * child by id and throws on the first one missing, so a binding never holds a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seldaria.beartoothmkii.android.R;

/**
 * View binding of activity_user_maps, the map screen: the download sheet and the two map buttons
 * in their row.
 */
public final class ActivityUserMapsBinding implements ViewBinding {
    public final LinearLayout root;
    public final View mapDownloadBottomSheet;
    public final LinearLayout downloadView;
    public final Button downloadAreaButton;
    public final Button closeButton;

    public ActivityUserMapsBinding(LinearLayout root, View mapDownloadBottomSheet, LinearLayout downloadView,
            Button downloadAreaButton, Button closeButton) {
        this.root = root;
        this.mapDownloadBottomSheet = mapDownloadBottomSheet;
        this.downloadView = downloadView;
        this.downloadAreaButton = downloadAreaButton;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityUserMapsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding it by hand makes the result the layout's own root, which
        // bind casts to LinearLayout; inflating straight into parent would return parent.
        View root = inflater.inflate(R.layout.activity_user_maps, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUserMapsBinding bind(View root) {
        return new ActivityUserMapsBinding((LinearLayout) root, Views.require(R.id.mapDownloadBottomSheet, root),
                Views.require(R.id.downloadView, root), Views.require(R.id.downloadAreaButton, root),
                Views.require(R.id.closeButton, root));
    }
}
