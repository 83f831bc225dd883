/*
 * Bundles a border placement with one BorderSide per edge of a frame and carries them through an
 * Android Parcel. The full constructor swaps each null argument for a default, while the
 * no-argument constructor leaves every field null until the creator fills it. writeToParcel and
 * CREATOR must keep one order: placement ordinal, then top, left, bottom, right.
 */
package app.frame;

import android.os.Parcel;
import android.os.Parcelable;

public final class BorderSettings implements Parcelable {
    public BorderPlacement placement;
    public BorderSide top;
    public BorderSide left;
    public BorderSide bottom;
    public BorderSide right;

    /**
     * Arguments run top, left, right, bottom, unlike the field order, so the last parameter
     * becomes bottom.
     */
    public BorderSettings(BorderPlacement placement, BorderSide top, BorderSide left, BorderSide right, BorderSide borderSide) {
        this.placement = placement == null ? BorderPlacement.HorizontalInside : placement;
        this.top = top == null ? new BorderSide() : top;
        this.left = left == null ? new BorderSide() : left;
        this.bottom = borderSide == null ? new BorderSide() : borderSide;
        this.right = right == null ? new BorderSide() : right;
    }

    public BorderSettings() {}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        BorderPlacement borderPlacement = this.placement;
        // A null placement is written as -1 so the reader can restore null; other values travel as
        // their ordinal, which ties the parcel to the enum's declaration order.
        parcel.writeInt(borderPlacement == null ? -1 : borderPlacement.ordinal());
        parcel.writeParcelable(this.top, i);
        parcel.writeParcelable(this.left, i);
        parcel.writeParcelable(this.bottom, i);
        parcel.writeParcelable(this.right, i);
    }

    public static final Creator<BorderSettings> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            BorderSettings settings = new BorderSettings();
            int readInt = parcel.readInt();
            settings.placement = readInt == -1 ? null : BorderPlacement.values()[readInt];
            settings.top = (BorderSide) parcel.readParcelable(BorderSide.class.getClassLoader());
            settings.left = (BorderSide) parcel.readParcelable(BorderSide.class.getClassLoader());
            settings.bottom = (BorderSide) parcel.readParcelable(BorderSide.class.getClassLoader());
            settings.right = (BorderSide) parcel.readParcelable(BorderSide.class.getClassLoader());
            return settings;
        }

        public final Object[] newArray(int size) {
            return new BorderSettings[size];
        }
    };
}
