/*
 * A Parcelable bundle of share settings: title, text, subject, caption, footer, flags, a list of
 * file strings and a string map of extras. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order, because a Parcel is read back strictly in the order it was written.
 */
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ShareData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            ShareData data = new ShareData();
            data.title = parcel.readString();
            data.text = parcel.readString();
            data.subject = parcel.readString();
            data.caption = parcel.readString();
            data.footer = parcel.readString();
            data.flags = parcel.readInt();
            // files travels as one serialized ArrayList and is copied into the new object's list,
            // since the final field cannot be reassigned.
            ArrayList fileList = (ArrayList) parcel.readSerializable();
            data.files.addAll(fileList);
            // The extras are stored as count-prefixed pairs: for extras {a=1, b=2} the parcel
            // holds 2, then a, 1, b, 2, in map iteration order.
            int readInt = parcel.readInt();
            for (int i = 0; i < readInt; i++) {
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                data.extras.put(readString, readString2);
            }
            return data;
        }

        @Override
        public final Object[] newArray(int i) {
            return new ShareData[i];
        }
    };

    public final ArrayList<String> files = new ArrayList<>();
    /**
     * These defaults hold only for objects made with new; createFromParcel overwrites every field
     * from the parcel.
     */
    public String title = "Share";
    public final HashMap<String, String> extras = new HashMap<>();
    public String text = "";
    public String subject = "";
    public int flags = 0;
    public String caption = "";
    public String footer = "";

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.subject);
        parcel.writeString(this.caption);
        parcel.writeString(this.footer);
        parcel.writeInt(this.flags);
        parcel.writeSerializable(this.files);

        HashMap<String, String> extras_param = this.extras;
        // The size is written before the pairs so the reader knows how many key and value reads to
        // make.
        parcel.writeInt(extras_param.size());

        for (Map.Entry<String, String> entry : extras_param.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }
}
