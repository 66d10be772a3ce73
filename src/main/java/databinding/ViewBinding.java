/*
 * Each binding shown here implements it, returning its layout's top view.
 */
package databinding;

import android.view.View;

/**
 * A view binding: the views of one layout, reached from its root view.
 */
public interface ViewBinding {
    View getRoot();
}
