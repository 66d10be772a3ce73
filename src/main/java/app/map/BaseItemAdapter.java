package app.map;

public final class BaseItemAdapter extends ListAdapterBase {
   public static final int defaultViewType = 0;

   protected BaseItemAdapter() {
      super(null);
   }
}
