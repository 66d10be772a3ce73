package app.map;

import androidx.recyclerview.widget.l1_2;

public final class ItemAdapter extends l1_2 {
   protected ItemAdapter() {
      super(null);
   }
}
