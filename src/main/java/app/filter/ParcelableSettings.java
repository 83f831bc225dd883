/*
 * Parcelable form of FilterConfig: CREATOR rebuilds an instance by handing the Parcel to
 * FilterConfig's parcel constructor, so the reading order is defined there.
 */
package app.filter;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings extends FilterConfig {
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ParcelableSettings(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new ParcelableSettings[i];
        }
    };

    @Override
    public final int describeContents() {
        // 0 declares that the parcelled data holds no special objects such as file descriptors.
        return 0;
    }

    public ParcelableSettings(Parcel parcel) {
        super(parcel);
    }
}
