/*
 * A root and the ListView of stored areas; the root field is named rootView, and getRoot returns
 * it.
 */
package databinding;

import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of dialog_offline_area_list, the list of stored offline areas.
 */
public final class OfflineAreaListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ListView mapListView;

    public OfflineAreaListBinding(ConstraintLayout rootView, ListView mapListView) {
        this.rootView = rootView;
        this.mapListView = mapListView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
