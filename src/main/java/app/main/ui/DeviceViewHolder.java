/*
 * Holder for both device rows and footer rows. It keeps only the item view, and child views are
 * looked up at bind time.
 */
package app.main.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;

    static {
        VIEW_TYPE = 0;
    }

    protected DeviceViewHolder(View itemView) {
        super(itemView);
    }
}
