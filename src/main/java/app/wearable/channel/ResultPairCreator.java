package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResultPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int resultCode = 0;
        ResultData resultData = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            switch ((char)field) {
                case '\u0002': 
                    resultCode = ParcelReader.readInt(parcel, field);
                    break;
                case '\u0003': 
                    resultData = ParcelReader.readParcelable(parcel, field, ResultData.CREATOR);
                    break;
                default: 
                    ParcelReader.skipField(parcel, field);
            }
        }
        ParcelReader.finishObject(parcel, end);
        return new ResultPair(resultCode, resultData);
    }

    public final Object[] newArray(int n) {
        return new ResultPair[n];
    }
}
