/*
 * Describes a web icon by url, width and height. equals and hashCode cover all three fields and
 * allow a null url. writeToParcel stores url, width and height as fields 1, 2 and 3, and the
 * CREATOR rebuilds them.
 */
package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.dispatch.BundleMapper;
import app.dispatch.Logger;
import app.install.SdkHelpers;
import parcel.AbstractParcelable;

import java.util.Arrays;
import java.util.Locale;

public final class WebIconParcelable
extends AbstractParcelable {

    public WebIconParcelable(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object object) {
        boolean equal;
        String ownUrl;
        String otherUrl;
        if (this == object) {
            equal = true;
        } else if (object == null) {
            equal = false;
        } else if (WebIconParcelable.class != object.getClass()) {
            equal = false;
        } else {
            WebIconParcelable other = (WebIconParcelable)object;
            // The url check counts two nulls as equal, and a null against a non-null url as
            // unequal.
            equal = this.width == other.width && this.height == other.height && ((ownUrl = this.url) == (otherUrl = other.url) || ownUrl != null && ownUrl.equals(otherUrl));
        }
        return equal;
    }

    public final int hashCode() {
        // Hashes the same three fields that equals compares, with a null url hashed as 0, so equal
        // icons always hash alike.
        return Arrays.hashCode(new Object[]{this.url, this.width, this.height});
    }

    public final String toString() {
        Locale locale = Locale.US;
        return Logger.format(BundleMapper.buildLabel(this.width, this.height, "WebIconParcelable{", "x", " - "), this.url, "}");
    }

    public final void writeToParcel(Parcel parcel, int n) {
        n = SdkHelpers.beginObjectHeader(parcel, 20293);
        // Numbering starts at field 1 here, unlike the other parcelables in this package, which
        // begin at field 2.
        SdkHelpers.writeString(parcel, 1, this.url);
        SdkHelpers.writeSizeHeader(parcel, 2, 4);
        parcel.writeInt(this.width);
        SdkHelpers.writeSizeHeader(parcel, 3, 4);
        parcel.writeInt(this.height);
        SdkHelpers.finishObjectHeader(parcel, n);
    }

    public static final Parcelable.Creator<WebIconParcelable> CREATOR = new WebIconParcelableCreator();
    public final int height;
    public final String url;
    public final int width;

}
