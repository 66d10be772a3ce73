/*
 * Rebuilds MapListItem from a parcel holding one string and allocates typed arrays for Parcelable
 * lists.
 */
package app.offline.list;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;


public final class MapListItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
            String name = parcel.readString();
            // A null string becomes an empty name, so hashCode never meets null.
            if (name == null) {
                name = "";
            }
            return new MapListItem(name);
    }

    @Override
    public Object[] newArray(int size) {
        return new MapListItem[size];
    }
}
