/*
 * Models the fixed add entry of the video clip list. It shows the add icon and label in the
 * category icon layout and can never be selected.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.video_library.R

open class VideoClipAddItem : AbstractIdItem {

    /**
     * The icon comes from the shared UI resources, while the label and layout come from the video
     * library resources.
     */
    constructor() : super(
            id = ID,
            name = R.string.vesdk_video_library_button_add,
            previewSource = ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_add)
    )

    protected constructor(parcel: Parcel) : super(parcel = parcel)

    override fun getLayout(): Int {
        return R.layout.imgly_list_item_video_clip_category_icon
    }

    override fun isSelectable(): Boolean {
        return false
    }

    /**
     * All instances made by the public constructor share the ID constant, so any two of them
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is VideoClipAddItem && id == other.id
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the superclass state, which the parcel constructor reads back through super.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object {
        private const val ID = "imgly_add_video_clip"

        @JvmField
        val CREATOR: Parcelable.Creator<VideoClipAddItem> = object : Parcelable.Creator<VideoClipAddItem> {
            override fun createFromParcel(source: Parcel): VideoClipAddItem {
                return VideoClipAddItem(source)
            }

            override fun newArray(size: Int): Array<VideoClipAddItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
