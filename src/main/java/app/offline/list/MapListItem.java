/*
 * A parcelable entry for one stored map area, identified only by its name, which is the whole of
 * its equality, hash and parcel form; MapListItemCreator rebuilds it from that one string.
 */
package app.offline.list;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;


import util.LogUtils;

public final class MapListItem implements Parcelable {
        public final String name;
    /** @noinspection unused*/
    public static final MapListItemCreator CREATOR = new MapListItemCreator();

    public MapListItem(String name) {
        this.name = name;
    }

    /**
     * Equal exactly when the names are equal, which keeps it consistent with hashCode below.
     */
    @Override
    public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MapListItem)) {
                return false;
            } else {
                MapListItem that = (MapListItem)other;
                if (!Intrinsics.areEqual(this.name, that.name)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

    @Override
    public int hashCode() {
            return this.name.hashCode();
        }

    @Override
    public String toString() {
            return LogUtils.buildString(new StringBuilder("MapListItem(name="), this.name, ")");
        }

    /**
     * Writes only the name; MapListItemCreator reads it back as the parcel's single string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeString(this.name);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
