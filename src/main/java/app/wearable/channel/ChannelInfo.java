/*
 * Identifies a channel by token, node id and path, each checked non-null at construction. Equality
 * compares all three fields, but hashing uses the token alone; this stays consistent because equal
 * objects always share a token. toString prints a shortened token for long values. writeToParcel
 * stores the fields as string fields 2, 3 and 4, the numbers ChannelInfoCreator matches when
 * rebuilding.
 */
package app.wearable.channel;

import android.os.Parcel;
import android.os.Parcelable;

import api.ChannelContract;
import api.ChannelHandle;
import app.dispatch.Logger;
import app.install.SdkHelpers;
import checks.ArgumentChecks;
import checks.Equality;
import parcel.AbstractParcelable;
import text.StringFormatter;

public final class ChannelInfo
extends AbstractParcelable
implements ChannelHandle,
ChannelContract {

    public ChannelInfo(String token, String nodeId, String path) {
        ArgumentChecks.checkNotNull(token);
        this.token = token;
        ArgumentChecks.checkNotNull(nodeId);
        this.nodeId = nodeId;
        ArgumentChecks.checkNotNull(path);
        this.path = path;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ChannelInfo)) return false;
        ChannelInfo other = (ChannelInfo)object;
        // The token is compared directly because the constructor guarantees it is non-null, while
        // nodeId and path go through Equality.equal.
        if (!this.token.equals(other.token)) return false;
        if (!Equality.equal(other.nodeId, this.nodeId)) return false;
        if (!Equality.equal(other.path, this.path)) return false;
        return true;
    }

    public final int hashCode() {
        // Channels that differ only in nodeId or path share a hash bucket but still compare
        // unequal in equals.
        return this.token.hashCode();
    }

    public final String toString() {
        String token = this.token;
        char[] chars = token.toCharArray();
        int index = 0;
        int length = chars.length;
        int checksum = 0;
        // Sums the char codes of the untrimmed token; for example, "ab" gives 97 + 98 = 195.
        while (index < length) {
            checksum += chars[index];
            ++index;
        }
        String trimmed = token.trim();
        // The 25-character cutoff uses the trimmed length, while the checksum covers untrimmed
        // characters. A 30-character token therefore prints as its first 10 chars, "...", its last
        // 10 chars, "::" and the sum, and surrounding whitespace changes only the sum.
        int trimmedLength = trimmed.length();
        // Long tokens are shortened to their ends plus a checksum of all characters.
        return Logger.format(StringFormatter.concat("Channel{token=",
                trimmedLength > 25 ? trimmed.substring(0, 10) + "..." + trimmed.substring(trimmedLength - 10, trimmedLength) + "::" + checksum : trimmed,
                ", nodeId=", this.nodeId, ", path="), this.path, "}");
    }

    public final void writeToParcel(Parcel parcel, int n) {
        n = SdkHelpers.beginObjectHeader(parcel, 20293);
        SdkHelpers.writeString(parcel, 2, this.token);
        SdkHelpers.writeString(parcel, 3, this.nodeId);
        SdkHelpers.writeString(parcel, 4, this.path);
        SdkHelpers.finishObjectHeader(parcel, n);
    }

    public static final Parcelable.Creator<ChannelInfo> CREATOR = new ChannelInfoCreator();
    public final String token;
    public final String nodeId;
    public final String path;

}
