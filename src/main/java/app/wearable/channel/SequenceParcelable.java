/*
 * Wraps one int sequence number for Parcel transfer, written as field 2 inside an object header
 * and rebuilt through its CREATOR.
 */
package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.install.SdkHelpers;
import parcel.AbstractParcelable;

public final class SequenceParcelable
extends AbstractParcelable {

    public SequenceParcelable(int sequence) {
        this.sequence = sequence;
    }

    public final void writeToParcel(Parcel parcel, int n) {
        n = SdkHelpers.beginObjectHeader(parcel, 20293);
        // The 4-byte size header covers exactly the single int that follows, so the field's length
        // matches its content.
        SdkHelpers.writeSizeHeader(parcel, 2, 4);
        parcel.writeInt(this.sequence);
        SdkHelpers.finishObjectHeader(parcel, n);
    }

    public static final Parcelable.Creator<SequenceParcelable> CREATOR = new SequenceParcelableCreator();
    public final int sequence;

}
