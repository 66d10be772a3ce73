/*
 * Reads and writes a parcel as a run of fields, each headed by a size int and an id int, where the
 * size counts from the start of the header to the start of the next field. writeField opens fields
 * and back-fills the previous field's size, and hasField scans forward from currentPosition using
 * those sizes. createSubSection hands a nested range the same shared maps with a deeper indent.
 */
package app.parcel.section;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import util.LogUtils;

public final class ParcelFieldWriter extends ParcelWriterBase {

  public final Parcel parcel;
  public final int startPosition;
  public final int endPosition;
  public int currentPosition;
  public final String indent;

  public ParcelFieldWriter(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
  }

  public ParcelFieldWriter(
      Parcel parcel, final int startPosition, final int endPosition, final String indent,
      ArrayMap ints, ArrayMap strings, ArrayMap objects) {
    super(ints, strings, objects);
    this.parcel = parcel;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    this.currentPosition = startPosition;
    this.indent = indent;
  }

  @Override
  public ParcelFieldWriter createSubSection() {
    // The sub-range ends at currentPosition once scanning has moved, otherwise at this writer's
    // end.
    final ParcelFieldWriter writer = new ParcelFieldWriter(
        parcel, parcel.dataPosition(), currentPosition != startPosition ? currentPosition : endPosition,
        LogUtils.buildString(new StringBuilder(), indent, "  "), ints, strings, objects);
    return writer;
  }

  public int fieldId = -1;

  @Override
  public boolean hasField(final int wantedId) {
    while (currentPosition < endPosition) {
      if (fieldId == wantedId) {
        return true;
      }
      if (String.valueOf(fieldId).compareTo(String.valueOf(wantedId)) > 0) {
        return false;
      }
      parcel.setDataPosition(currentPosition);
      final int fieldSize = parcel.readInt();
      fieldId = parcel.readInt();
      currentPosition += fieldSize;
    }
    return fieldId == wantedId;
  }

  public final SparseIntArray fieldPositions = new SparseIntArray();
  public int currentField = -1;

  @Override
  public void writeField(final int fieldId) {

    if (currentField >= 0) {
      // Go back and fill in the size of the previous field
      final int startPosition = fieldPositions.get(currentField);
      final int currentPosition = parcel.dataPosition();
      parcel.setDataPosition(startPosition);
      // Example: a field opened at 100 whose data ends at 120 gets size 20, which covers its 8
      // header bytes.
      parcel.writeInt(currentPosition - startPosition);
      parcel.setDataPosition(currentPosition);
    }

    currentField = fieldId;
    fieldPositions.put(fieldId, parcel.dataPosition());
    // Field size
    parcel.writeInt(0);
    // Field id
    parcel.writeInt(fieldId);
  }
}
