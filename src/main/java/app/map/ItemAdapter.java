/*
 * Adapter that only passes null to the ListAdapterBase constructor.
 */
package app.map;

public final class ItemAdapter extends ListAdapterBase {
   protected ItemAdapter() {
      super(null);
   }
}
