package collections2;

import androidx.collection.ArrayMap;

/**
 * androidx ArrayMap under the name the parcel writer uses.
 */
public class ValueMap extends ArrayMap {
}
