/*
 * Caches the title TextView of an offline area list row, failing at construction if the row layout
 * lacks that view.
 */
package app.offline.list;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import com.seldaria.beartoothmkii.android.R;


public final class OfflineAreaTitleHolder {
  public final TextView titleText;

  public OfflineAreaTitleHolder(View itemView) {
    View viewById = itemView.findViewById(R.id.OfflineAreaListItem_TitleText);
    Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
    this.titleText = (TextView) viewById;
  }
}
