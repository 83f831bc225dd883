/*
 * Describes one edge of a frame border: how its tiles are laid along it, a relative size, and
 * optional start, center and end tiles. In the parcel the tile mode ordinal comes first, or -1 for
 * null, then the three tiles in order, then relativeSize, and the creator reads them back in that
 * same order.
 */
package app.frame;

import android.os.Parcel;
import android.os.Parcelable;

public final class BorderSide implements Parcelable {
    public TileMode tileMode;
    public float relativeSize;
    public BorderTile start;
    public BorderTile center;
    public BorderTile end;

    public BorderSide() {
        tileMode = TileMode.Repeat;
        relativeSize = 0.2f;
        start = null;
        center = null;
        end = null;
    }

    /**
     * Leaves every field at the Java default: null mode, null tiles, zero size. The creator uses
     * it and then assigns every field.
     */
    public BorderSide(int i) {}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        TileMode tileMode = this.tileMode;
        parcel.writeInt(tileMode == null ? -1 : tileMode.ordinal());
        parcel.writeParcelable(this.start, i);
        parcel.writeParcelable(this.center, i);
        parcel.writeParcelable(this.end, i);
        parcel.writeFloat(this.relativeSize);
    }

    public static final Creator<BorderSide> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            BorderSide result = new BorderSide(0);
            result.tileMode = TileMode.Repeat;
            result.relativeSize = 0.2f;
            int readInt = parcel.readInt();
            result.tileMode = readInt == -1 ? null : TileMode.values()[readInt];
            result.start = (BorderTile) parcel.readParcelable(BorderTile.class.getClassLoader());
            result.center = (BorderTile) parcel.readParcelable(BorderTile.class.getClassLoader());
            result.end = (BorderTile) parcel.readParcelable(BorderTile.class.getClassLoader());
            result.relativeSize = parcel.readFloat();
            return result;
        }

        public final Object[] newArray(int size) {
            return new BorderSide[size];
        }
    };
}
