/*
 * Typed references to the download sheet's views, from the name input through progress and status
 * texts to the cancel, download and done buttons. bind is the only factory. It expects the sheet's
 * own root view and casts it to ConstraintLayout. It then resolves every child by id through
 * Views.require, so a missing view throws with its id before the binding exists.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldaria.beartoothmkii.android.R;

/**
 * View binding of map_download, the sheet that names and downloads an offline area.
 */
public final class MapDownloadBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText mapNameInput;
    public final TextView downloadInfo;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView statusText;
    public final Button cancelButton;
    public final Button downloadButton;
    public final Button doneButton;

    public MapDownloadBinding(ConstraintLayout root, EditText mapNameInput, TextView downloadInfo, ProgressBar progressBar,
            TextView progressText, TextView statusText, Button cancelButton, Button downloadButton, Button doneButton) {
        this.root = root;
        this.mapNameInput = mapNameInput;
        this.downloadInfo = downloadInfo;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.statusText = statusText;
        this.cancelButton = cancelButton;
        this.downloadButton = downloadButton;
        this.doneButton = doneButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static MapDownloadBinding bind(View root) {
        // A root that is not a ConstraintLayout throws ClassCastException before any lookup. Each
        // require call's type comes from the matching constructor parameter, so a view of the
        // wrong class fails here and not later.
        return new MapDownloadBinding((ConstraintLayout) root, Views.require(R.id.mapNameInput, root),
                Views.require(R.id.downloadInfo, root), Views.require(R.id.progressBar, root),
                Views.require(R.id.progressText, root), Views.require(R.id.statusText, root),
                Views.require(R.id.cancelButton, root), Views.require(R.id.downloadButton, root),
                Views.require(R.id.doneButton, root));
    }
}
