/*
 * Receives Mapbox offline download callbacks and turns them into coroutines on the
 * UserMapsActivity that the controller's listener must be. TileRegionCallback, StylePackCallback
 * and TileRegionsCallback all declare run(Expected), so one method serves all three and kind picks
 * the branch, while the two progress overloads forward resource counts. The activity's
 * isTileRegionDownloaded and isStylePackDownloaded flags are shared by the tile region and style
 * pack branches, so success is reported when the second of them is set, in whichever order the two
 * downloads finish.
 */
package app.offline.list;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import app.map.DownloadCompleteCoroutine;
import app.map.DownloadProgressCoroutine;
import app.map.DownloadProgressUpdate;
import app.map.ShowOfflineAreaSheet;

import app.text.IterableUtilsKt;


import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.TileRegion;
import com.mapbox.common.TileRegionCallback;
import com.mapbox.common.TileRegionError;
import com.mapbox.common.TileRegionLoadProgress;
import com.mapbox.common.TileRegionLoadProgressCallback;
import com.mapbox.common.TileRegionsCallback;
import com.mapbox.maps.StylePackCallback;
import com.mapbox.maps.StylePackError;
import com.mapbox.maps.StylePackLoadProgress;
import com.mapbox.maps.StylePackLoadProgressCallback;

import java.util.ArrayList;
import java.util.List;

import operators.AsyncUtils;

public final class MapDownloadCallback
    implements StylePackLoadProgressCallback,
        StylePackCallback,
        TileRegionLoadProgressCallback,
        TileRegionCallback,
        TileRegionsCallback {
  /**
   * Chooses the role run(Expected) plays: 3 handles tile region completion, 1 style pack
   * completion, and any other value the list of stored tile regions.
   */
  public final int kind;
  /**
   * Supplies the listener, cast to UserMapsActivity in every branch, and the cancelables that gate
   * error reporting.
   */
  public final MapDownloadController owner;

  @Override
  public void run(Expected p0) {
    switch (kind) {
      case 3: {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(p0, "expected");

        if (p0.isValue()) {
          Object value = p0.getValue();
          if (value != null) {
            Log.d("MapDownloadBottomSheet", "TileRegion downloaded: " + value);

            // The listener is cast to UserMapsActivity. Any other MapDownloadListener throws
            // ClassCastException here.
            UserMapsActivity userMapsActivity = (UserMapsActivity) owner.listener;
            // isTileRegionDownloaded marks the tile region done and isStylePackDownloaded the style
            // pack. Whichever finishes second launches the success report.
            userMapsActivity.isTileRegionDownloaded = true;
            if (userMapsActivity.isStylePackDownloaded) {
                // Both StylePack and TileRegion downloads are complete
                AsyncUtils.launch(new DownloadCompleteCoroutine(
                    userMapsActivity, true, null));
            }

          }
        }

        // The error is checked separately from the value. A failure reports completion as false
        // and clears isTileRegionDownloaded, so a later style pack success cannot report both
        // parts done.
        TileRegionError result = (TileRegionError) p0.getError();
        // An error is acted on only while owner.tileRegionCancelable is non-null; otherwise it is
        // dropped without even being logged.
        if (result != null && owner.tileRegionCancelable != null) {

            UserMapsActivity userMapsActivity = (UserMapsActivity) owner.listener;
            AsyncUtils.launch(new DownloadCompleteCoroutine(userMapsActivity, false, null));
            userMapsActivity.isTileRegionDownloaded = false;

          Log.d("MapDownloadBottomSheet", "TileRegionError: " + result);

        }

        break;
      }
      // Any kind other than 1 or 3 lands here, even though case 1 follows it in the text. The
      // value is the list of stored tile regions; each becomes a MapListItem named by its id, and
      // the list is shown in the offline area sheet.
      default: {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(p0, "expected");
        if (p0.isValue()) {
            Object value = p0.getValue();
            if (value != null) {
                List<TileRegion> regions = (List) value;
                ArrayList list = new ArrayList(IterableUtilsKt.sizeOrDefault(regions, 10));

                for (TileRegion region : regions) {
                    String name = region.getId();
                    Intrinsics.checkNotNullExpressionValue(name, "getId(...)");
                    MapListItem mapListItem = new MapListItem(name);
                    list.add(mapListItem);
                }

                Log.d("MapDownloadBottomSheet", "list is " + list);
                    UserMapsActivity userMapsActivity = (UserMapsActivity) owner.listener;
                    AsyncUtils.launch(new ShowOfflineAreaSheet(list, userMapsActivity, null));
            }
        }

        // Errors while listing regions are only logged; no sheet is shown and the activity is not
        // told.
        TileRegionError result = (TileRegionError) p0.getError();
        if (result != null) {
          Log.d("MapDownloadBottomSheet", "TileRegionError: " + result);
        }
        break;
      }
      // Style pack completion. Example: if the tile region finished first, its flag is already
      // true, so setting isStylePackDownloaded here launches the success report; if the style pack
      // finishes first, only its flag is set and the tile region branch reports later.
      case 1: {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(p0, "expected");

        if (p0.isValue()) {
          Object value = p0.getValue();
          if (value != null) {
                UserMapsActivity userMapsActivity = (UserMapsActivity) owner.listener;
                userMapsActivity.isStylePackDownloaded = true;
                if (userMapsActivity.isTileRegionDownloaded) {
                    // Both StylePack and TileRegion downloads are complete
                    AsyncUtils.launch(new DownloadCompleteCoroutine(
                        userMapsActivity, true, null));
                }

          }
        }

        // Mirrors the tile region error path: report failure, then clear isStylePackDownloaded.
        StylePackError result = (StylePackError) p0.getError();
        // Gated on owner.stylePackCancelable like the tile region branch, and logged only when
        // that gate passes.
        if (result != null && owner.stylePackCancelable != null) {
            UserMapsActivity userMapsActivity = (UserMapsActivity) owner.listener;
            AsyncUtils.launch(new DownloadCompleteCoroutine(userMapsActivity, false, null));
            userMapsActivity.isStylePackDownloaded = false;


            Log.d("MapDownloadBottomSheet", "StylePackError: " + result);

        }

        break;
      }
    }
  }

  /**
   * Style pack progress is forwarded as required then completed counts, for example 200 and 40,
   * through DownloadProgressUpdate, a different coroutine from the one used for tile regions.
   */
  @Override
  public void run(StylePackLoadProgress progress) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(progress, "progress");

    long completed = progress.getCompletedResourceCount();
    long required = progress.getRequiredResourceCount();

        UserMapsActivity userMapsActivity = (UserMapsActivity) owner.listener;
        AsyncUtils.launch(new DownloadProgressUpdate(userMapsActivity, required, completed, null));

  }

  /**
   * Tile region progress goes through DownloadProgressCoroutine, keeping the same
   * required-then-completed argument order.
   */
  @Override
  public void run(TileRegionLoadProgress progress) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(progress, "progress");

    long completed = progress.getCompletedResourceCount();
    long required = progress.getRequiredResourceCount();

        UserMapsActivity userMapsActivity = (UserMapsActivity) owner.listener;
        AsyncUtils.launch(new DownloadProgressCoroutine(userMapsActivity, required, completed, null));

  }

  public MapDownloadCallback(final MapDownloadController owner, final int kind) {
      this.kind = kind;
      this.owner = owner;
  }
}
