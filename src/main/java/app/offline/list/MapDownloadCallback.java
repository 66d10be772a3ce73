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

/**
 * One instance serves one callback role, chosen by kind. In run(Expected), 3 handles the tile
 * region result and 1 the style pack result. Any other kind handles the tile region list.
 */
public final class MapDownloadCallback
    implements StylePackLoadProgressCallback,
        StylePackCallback,
        TileRegionLoadProgressCallback,
        TileRegionCallback,
        TileRegionsCallback {
  public final int kind;
  public final MapDownloadController owner;

  @Override
  public void run(Expected p0) {
    switch (kind) {
      case 3: {
        MapDownloadController tileRegionLoadOptions = owner;
        Intrinsics.checkNotNullParameter(tileRegionLoadOptions, "this$0");
        Intrinsics.checkNotNullParameter(p0, "expected");

        if (p0.isValue()) {
          Object value = p0.getValue();
          if (value != null) {
            Log.d("MapDownloadBottomSheet", "TileRegion downloaded: " + value);

            // The listener is cast to UserMapsActivity. Any other MapDownloadListener throws
            // ClassCastException here.
            UserMapsActivity userMapsActivity = (UserMapsActivity) tileRegionLoadOptions.listener;
            // n marks the tile region done and m the style pack. Whichever finishes second
            // launches the success report.
            userMapsActivity.isTileDownloading = true;
            if (userMapsActivity.isDownloading) {
                // Both StylePack and TileRegion downloads are complete
                AsyncUtils.launch(new DownloadCompleteCoroutine(
                    userMapsActivity, true, null));
            }

          }
        }

        // The error is checked separately from the value. A failure reports completion as false
        // and clears n, so a later style pack success cannot report both parts done.
        TileRegionError result = (TileRegionError) p0.getError();
        if (result != null && tileRegionLoadOptions.tileRegionCancelable != null) {

          MapDownloadListener listenerNew = tileRegionLoadOptions.listener;
            UserMapsActivity userMapsActivity = (UserMapsActivity) listenerNew;
            AsyncUtils.launch(new DownloadCompleteCoroutine(userMapsActivity, false, null));
            userMapsActivity.isTileDownloading = false;

          Log.d("MapDownloadBottomSheet", "TileRegionError: " + result);

        }

        break;
      }
      // Lists the existing tile regions and hands them to the offline area sheet. Errors here are
      // only logged.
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
                    // Only the region id is carried into the list item.
                    MapListItem mapListItem = new MapListItem(name);
                    list.add(mapListItem);
                }

                Log.d("MapDownloadBottomSheet", "list is " + list);
                    MapDownloadListener mapDownloadCallback2 = owner.listener;
                    UserMapsActivity userMapsActivity = (UserMapsActivity) mapDownloadCallback2;
                    AsyncUtils.launch(new ShowOfflineAreaSheet(list, userMapsActivity, null));
            }
        }

        TileRegionError result = (TileRegionError) p0.getError();
        if (result != null) {
          Log.d("MapDownloadBottomSheet", "TileRegionError: " + result);
        }
        break;
      }
      case 1: {
        MapDownloadController styleLoadOptions = owner;
        Intrinsics.checkNotNullParameter(styleLoadOptions, "this$0");
        Intrinsics.checkNotNullParameter(p0, "expected");

        if (p0.isValue()) {
          Object value = p0.getValue();
          if (value != null) {
                UserMapsActivity userMapsActivity = (UserMapsActivity) styleLoadOptions.listener;
                userMapsActivity.isDownloading = true;
                if (userMapsActivity.isTileDownloading) {
                    // Both StylePack and TileRegion downloads are complete
                    AsyncUtils.launch(new DownloadCompleteCoroutine(
                        userMapsActivity, true, null));
                }

          }
        }

        // Mirrors the tile region error path: report failure, then clear m.
        StylePackError result = (StylePackError) p0.getError();
        if (result != null && styleLoadOptions.stylePackCancelable != null) {
            UserMapsActivity userMapsActivity = (UserMapsActivity) styleLoadOptions.listener;
            AsyncUtils.launch(new DownloadCompleteCoroutine(userMapsActivity, false, null));
            userMapsActivity.isDownloading = false;


            Log.d("MapDownloadBottomSheet", "StylePackError: " + result);

        }

        break;
      }
    }
  }

  @Override
  public void run(StylePackLoadProgress progress) {
    MapDownloadController mapDownloadController = owner;
    Intrinsics.checkNotNullParameter(mapDownloadController, "this$0");
    Intrinsics.checkNotNullParameter(progress, "progress");

    // Style pack progress goes to DownloadProgressUpdate, tile region progress to
    // DownloadProgressCoroutine. Both take required before completed.
    long completed = progress.getCompletedResourceCount();
    long required = progress.getRequiredResourceCount();
    progress.toString();

        MapDownloadListener mapDownloadCallback2 = mapDownloadController.listener;
        UserMapsActivity userMapsActivity = (UserMapsActivity) mapDownloadCallback2;
        AsyncUtils.launch(new DownloadProgressUpdate(userMapsActivity, required, completed, null));

  }

  @Override
  public void run(TileRegionLoadProgress progress) {
    MapDownloadController mapDownloadController = owner;
    Intrinsics.checkNotNullParameter(mapDownloadController, "this$0");
    Intrinsics.checkNotNullParameter(progress, "progress");

    long completed = progress.getCompletedResourceCount();
    long required = progress.getRequiredResourceCount();
    progress.toString();

        MapDownloadListener mapDownloadCallback2 = mapDownloadController.listener;
        UserMapsActivity userMapsActivity = (UserMapsActivity) mapDownloadCallback2;
        AsyncUtils.launch(new DownloadProgressCoroutine(userMapsActivity, required, completed, null));

  }

  public MapDownloadCallback(final MapDownloadController owner, final int kind) {
      this.kind = kind;
      this.owner = owner;
  }
}
