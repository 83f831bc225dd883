/*
 * Marker interface: a Parcelable that adds no members of its own.
 */
package app.purchase.info;

import android.os.Parcelable;

public interface ParcelableData extends Parcelable {
}
