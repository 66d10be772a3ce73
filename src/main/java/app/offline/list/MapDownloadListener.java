/*
 * Callbacks through which a download reaches its screen: status text, the busy flag, and the end
 * of the download, whether finished or cancelled.
 */
package app.offline.list;

/**
 * The screen a MapDownloadController reports an offline download to.
 */
public interface MapDownloadListener {
    void onStatusChanged(String status);

    void onDownloadFinished();

    void onDownloadingChanged(boolean downloading);

    void onDownloadCancelled();
}
