package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ChannelInfoCreator
implements Parcelable.Creator {

    public final Object[] newArray(int n) {
        return new ChannelInfo[n];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        String token = null;
        String nodeId = null;
        String path = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
                case '\u0004': {
                    path = ParcelReader.readString(parcel, header);
                    break;
                }
                case '\u0003': {
                    nodeId = ParcelReader.readString(parcel, header);
                    break;
                }
                case '\u0002': {
                    token = ParcelReader.readString(parcel, header);
                }
            }
        }
        ParcelReader.finishObject(parcel, end);
        return new ChannelInfo(token, nodeId, path);
    }
}
