package databinding;

import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.DialogHolder;

/**
 * View binding of rv_geo_msg, the content of a location message row.
 */
public final class ReceivedBinding implements DialogHolder {
    public final ConstraintLayout root;
    public final ImageButton locationButton;

    public ReceivedBinding(ConstraintLayout root, ImageButton locationButton) {
        this.root = root;
        this.locationButton = locationButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
