package app.parcel.section;

import collections2.ValueMap;

/**
 * VersionedParcel as ParcelFieldWriter extends it: the three caches and the field methods.
 */
public abstract class ParcelWriterBase {
    public final ValueMap ints;
    public final ValueMap strings;
    public final ValueMap objects;

    public ParcelWriterBase(ValueMap ints, ValueMap strings, ValueMap objects) {
        this.ints = ints;
        this.strings = strings;
        this.objects = objects;
    }

    public abstract ParcelWriterBase createSubSection();

    public abstract boolean hasField(int fieldId);

    public abstract void writeField(int fieldId);
}
