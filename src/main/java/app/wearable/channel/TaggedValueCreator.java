package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class TaggedValueCreator
implements Parcelable.Creator {

    public final Object[] newArray(int n) {
        return new TaggedValue[n];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int code = 0;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
                case '\u0003': {
                    label = ParcelReader.readString(parcel, header);
                    break;
                }
                case '\u0002': {
                    code = ParcelReader.readInt(parcel, header);
                }
            }
        }
        ParcelReader.finishObject(parcel, end);
        return new TaggedValue(code, label);
    }
}
