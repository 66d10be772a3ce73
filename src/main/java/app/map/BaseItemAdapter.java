package app.map;

import androidx.recyclerview.widget.l1_2;

public final class BaseItemAdapter extends l1_2 {
   public static final int defaultViewType = 0;

   protected BaseItemAdapter() {
      super(null);
   }
}
