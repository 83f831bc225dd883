/*
 * Defines a selectable panel label item that is identified only by its name. It writes just that
 * name to a Parcel and reads it back through the Creator exposed as CREATOR.
 */
package ly.img.android.pesdk.ui.widgets

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.ui.panels.item.PanelItem2

/**
 * Item for basic labels
 */
class LabelItem(name: String) : PanelItem2(name) {
    override val layout: Int = 2131559126

    override fun equals(other: Any?): Boolean {
        // Two items are equal when their names match; if the other object is not a LabelItem, this
        // name is compared against null.
        return name == (other as? LabelItem)?.name
    }

    override fun hashCode(): Int = name?.hashCode() ?: 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun isSelectable(): Boolean = true

    class Creator : Parcelable.Creator<LabelItem> {
        /**
         * A missing string is read back as an empty name, so the constructor is never passed null.
         */
        override fun createFromParcel(source: Parcel): LabelItem = LabelItem(source.readString() ?: "")
        override fun newArray(size: Int): Array<LabelItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
