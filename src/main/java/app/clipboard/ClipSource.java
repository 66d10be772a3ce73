/*
 * Declares access to one clip: its item, content and link URIs, description, and clearing it.
 */
package app.clipboard;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipSource {
  Object getItem();

  void clear();

  Uri getContentUri();

  Uri getLinkUri();

  ClipDescription getDescription();
}
