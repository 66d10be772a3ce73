/*
 * Package-private lookup helper for the bindings; it cannot be instantiated.
 */
package databinding;

import android.view.View;

import util.Utils;

/**
 * The lookup that generated view bindings make in bind(View).
 */
final class Views {
    private Views() {
    }

    /** The view with the id below root; a missing one throws, naming the id. */
    @SuppressWarnings("unchecked")
    static <T extends View> T require(int id, View root) {
        View view = Utils.findChildViewById(id, root);
        if (view == null) {
            // getResourceName turns the numeric id into its resource name, so the error names the
            // view instead of showing a raw integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast is unchecked, so a view of the wrong type only fails at the caller's
        // assignment.
        return (T) view;
    }
}
