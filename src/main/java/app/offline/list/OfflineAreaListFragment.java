/*
 * Shows the stored map areas in a bottom sheet: onCreateView inflates the layout, checks that its
 * required views exist, keeps a binding to the root and list view, then launches
 * OfflineAreaListLoader with the MapListItem list passed in the arguments. The loader fills the
 * list view through the binding, so the binding has to be set before that launch.
 */
package app.offline.list;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import util.Utils;

import com.seldaria.beartoothmkii.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;


import operators.AsyncUtils;

import databinding.OfflineAreaListBinding;

public final class OfflineAreaListFragment extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public OfflineAreaListBinding binding;

    /**
     * The screen that opens a stored area picked from the list.
     */
    public interface OfflineAreaListener {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_offline_area_list, container, false);
        // id tracks the view currently being checked, so the exception below names the first one
        // missing; the checks run closeBtn, mapListView, separator, then titleLayout.
        int id = R.id.closeBtn;
        if (Utils.findChildViewById(R.id.closeBtn, view) != null) {
            id = R.id.mapListView;
            ListView mapListView = (ListView) Utils.findChildViewById(R.id.mapListView, view);
            if (mapListView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                id = R.id.separator;
                if (Utils.findChildViewById(R.id.separator, view) != null) {
                    id = R.id.titleLayout;
                    if (Utils.findChildViewById(R.id.titleLayout, view) != null) {
                        this.binding = new OfflineAreaListBinding(constraintLayout, mapListView);
                        // requireArguments throws if the fragment was created without arguments,
                        // while a bundle lacking the MapAreaList key yields an empty list instead.
                        Bundle arguments = this.requireArguments();
                        ArrayList mapAreaList = arguments.getParcelableArrayList("MapAreaList");
                        // toList copies the items, so later changes to the bundle's list do not
                        // reach the loader.
                        List items = mapAreaList != null ? CollectionsKt.toList(mapAreaList) : CollectionsKt.emptyList();
                        AsyncUtils.launch(new OfflineAreaListLoader(this, items, null));
                        OfflineAreaListBinding binding = this.binding;
                        if (binding != null) {
                            return binding.rootView;
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("offlineAreaListBinding");
                            throw null;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message carries that view's resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
