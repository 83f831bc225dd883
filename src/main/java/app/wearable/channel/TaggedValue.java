/*
 * Pairs an int code with a string label for Parcel transfer. The code goes out as field 2 and the
 * label as string field 3. TaggedValueCreator reads both back, leaving the code at 0 and the label
 * null when a field is absent.
 */
package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.install.SdkHelpers;
import parcel.AbstractParcelable;

public final class TaggedValue
extends AbstractParcelable {

    public TaggedValue(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final void writeToParcel(Parcel parcel, int n) {
        n = SdkHelpers.beginObjectHeader(parcel, 20293);
        SdkHelpers.writeSizeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        SdkHelpers.writeString(parcel, 3, this.label);
        SdkHelpers.finishObjectHeader(parcel, n);
    }

    public static final Parcelable.Creator<TaggedValue> CREATOR = new TaggedValueCreator();
    public final int code;
    public final String label;

}
