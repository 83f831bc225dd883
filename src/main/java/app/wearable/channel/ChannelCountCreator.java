package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ChannelCountCreator
implements Parcelable.Creator {

    public final Object[] newArray(int n) {
        return new ChannelCountParcelable[n];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
                case '\u0002': {
                    count = ParcelReader.readInt(parcel, header);
                }
            }
        }
        ParcelReader.finishObject(parcel, end);
        return new ChannelCountParcelable(count);
    }
}
