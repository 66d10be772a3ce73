/*
 * Adapts an Android Cursor to SqlCursor. next advances one row, and each getter checks isNull
 * first, so a SQL NULL column comes back as Java null instead of being read.
 */
package app.db;

import android.database.Cursor;

import com.squareup.sqldelight.db.SqlCursor;

public final class CursorResult implements SqlCursor {
  public final Cursor cursor;

  public CursorResult(Cursor cursor) {
    this.cursor = cursor;
  }

  public String getString(int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  public Long getLong(int index) {
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  // The blob is always read from column 5.
  public byte[] getBlob() {
    return cursor.isNull(5) ? null : cursor.getBlob(5);
  }

  @Override public boolean next() {
    // The first call moves to the first row, and false past the last row ends the caller's read
    // loop.
    return cursor.moveToNext();
  }

  @Override public byte[] getBytes(int index) {
    return cursor.isNull(index) ? null : cursor.getBlob(index);
  }

  @Override public Double getDouble(int index) {
    return cursor.isNull(index) ? null : cursor.getDouble(index);
  }

  @Override public void close() {
    cursor.close();
  }
}
