/*
 * Holds the three caches a parcel writer works with and declares the field operations that a
 * concrete writer supplies. The maps come in through the constructor rather than being created
 * here. Whoever builds a writer therefore decides whether its caches are shared. The maps are raw,
 * so callers cast what they read.
 */
package app.parcel.section;

import androidx.collection.ArrayMap;

/**
 * VersionedParcel as ParcelFieldWriter extends it: the three caches and the field methods.
 */
public abstract class ParcelWriterBase {
    public final ArrayMap ints;
    public final ArrayMap strings;
    public final ArrayMap objects;

    public ParcelWriterBase(ArrayMap ints, ArrayMap strings, ArrayMap objects) {
        this.ints = ints;
        this.strings = strings;
        this.objects = objects;
    }

    public abstract ParcelWriterBase createSubSection();

    public abstract boolean hasField(int fieldId);

    public abstract void writeField(int fieldId);
}
