package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ChannelResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header;
        ChannelInfo channelInfo = null;
        int closeReason = 0;
        int eventType = 0;
        int end = ParcelReader.readObjectEnd(parcel);
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            switch ((char)header) {
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
                case '\u0005': {
                    closeReason = ParcelReader.readInt(parcel, header);
                    break;
                }
                case '\u0004': {
                    errorCode = ParcelReader.readInt(parcel, header);
                    break;
                }
                case '\u0003': {
                    eventType = ParcelReader.readInt(parcel, header);
                    break;
                }
                case '\u0002': {
                    channelInfo = ParcelReader.readParcelable(parcel, header, ChannelInfo.CREATOR);
                }
            }
        }
        ParcelReader.finishObject(parcel, end);
        return new ChannelResult(channelInfo, eventType, errorCode, closeReason);
    }

    public final Object[] newArray(int n) {
        return new ChannelResult[n];
    }
}
