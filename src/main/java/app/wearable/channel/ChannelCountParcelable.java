/*
 * Wraps one int count for transfer through a Parcel. It is written as field 2 inside an object
 * header, and the CREATOR reads it back, leaving the count at 0 when field 2 is absent.
 */
package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.install.SdkHelpers;
import parcel.AbstractParcelable;

public final class ChannelCountParcelable
extends AbstractParcelable {

    public ChannelCountParcelable(int count) {
        this.count = count;
    }

    public final void writeToParcel(Parcel parcel, int n) {
        n = SdkHelpers.beginObjectHeader(parcel, 20293);
        // Field 2 gets a 4-byte size header, exactly one int, which is what the creator's int read
        // expects.
        SdkHelpers.writeSizeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        SdkHelpers.finishObjectHeader(parcel, n);
    }

    public static final Parcelable.Creator<ChannelCountParcelable> CREATOR = new ChannelCountCreator();
    public final int count;

}
