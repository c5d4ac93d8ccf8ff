// Stand-in for the RongCloud IM library's helpers (io.rong.common): writes and reads a possibly
// null Parcelable as a presence flag followed by its fields.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static <T extends Parcelable> void writeToParcel(Parcel out, T model) {
        if (model == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            model.writeToParcel(out, 0);
        }
    }

    /** Reads what writeToParcel wrote, through the class's CREATOR. */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        try {
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) cls.getField("CREATOR").get(null);
            return creator.createFromParcel(in);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " has no public CREATOR", e);
        }
    }
}
