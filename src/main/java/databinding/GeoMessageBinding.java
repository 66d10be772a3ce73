/*
 * Holds a location message row's root and its single button. There is no bind or inflate method
 * here, so callers find both views themselves and pass them to the constructor.
 */
package databinding;

import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of rv_geo_msg, the content of a location message row.
 */
public final class GeoMessageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton locationButton;

    public GeoMessageBinding(ConstraintLayout root, ImageButton locationButton) {
        this.root = root;
        this.locationButton = locationButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
