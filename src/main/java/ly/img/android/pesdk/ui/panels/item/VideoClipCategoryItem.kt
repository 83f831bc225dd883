/*
 * Groups video clip items under one id, name and preview for a category list entry. Each
 * constructor puts the given list or varargs into a fresh DataSourceArrayList and picks a layout.
 * Constructors without a preview source use the default category icon with the icon layout; those
 * with one use the plain category layout. Equality combines id and clip data while the hash uses
 * the data alone, so equal items always hash alike. Parceling writes the list and then the layout
 * after the superclass state.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.video_library.R
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * VideoClipCategoryItem
 *
 * @param id         A id to identify this Item.
 * @param name       A name to represent the category in the user interface.
 * @param previewSource The [ImageSource] to display the preview of the category.
 * @param data       The [VideoClipItem] list of the category.
 */
open class VideoClipCategoryItem : AbstractIdItem {

    @LayoutRes
    private val layoutRes: Int

    /**
     * Filled once in each constructor through set; getVideoClipList hands out this same object.
     */
    protected val data: DataSourceArrayList<VideoClipItem>

    /**
     * With no preview given, the default category icon is paired with the icon layout; every
     * constructor below that omits previewSource uses the same pairing.
     */
    constructor(
            id: String,
            @StringRes name: Int,
            data: List<VideoClipItem>
    ) : super(id = id, name = name, previewSource = ImageSource.create(R.drawable.imgly_icon_video_category)) {
        this.data = DataSourceArrayList()
        this.data.set(data)

        layoutRes = R.layout.imgly_list_item_video_clip_category_icon
    }

    /**
     * An explicit preview selects the plain category layout, as in every constructor that takes
     * previewSource.
     */
    constructor(
            id: String,
            @StringRes name: Int,
            previewSource: ImageSource,
            data: List<VideoClipItem>
    ) : super(id = id, name = name, previewSource = previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(data)

        layoutRes = R.layout.imgly_list_item_video_clip_category
    }

    /**
     * The varargs are turned into a list with the spread operator before set, so a call with no
     * clips yields an empty category.
     */
    constructor(
            id: String,
            @StringRes name: Int,
            previewSource: ImageSource,
            vararg data: VideoClipItem
    ) : super(id = id, name = name, previewSource = previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(listOf(*data))

        layoutRes = R.layout.imgly_list_item_video_clip_category
    }

    constructor(
            id: String,
            @StringRes name: Int,
            vararg data: VideoClipItem
    ) : super(id = id, name = name, previewSource = ImageSource.create(R.drawable.imgly_icon_video_category)) {
        this.data = DataSourceArrayList()
        this.data.set(listOf(*data))

        layoutRes = R.layout.imgly_list_item_video_clip_category_icon
    }

    constructor(
            id: String,
            name: String,
            data: List<VideoClipItem>
    ) : super(id = id, name = name, previewSource = ImageSource.create(R.drawable.imgly_icon_video_category)) {
        this.data = DataSourceArrayList()
        this.data.set(data)

        layoutRes = R.layout.imgly_list_item_video_clip_category_icon
    }

    constructor(
            id: String,
            name: String,
            previewSource: ImageSource,
            data: List<VideoClipItem>
    ) : super(id = id, name = name, previewSource = previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(data)

        layoutRes = R.layout.imgly_list_item_video_clip_category
    }

    constructor(
            id: String,
            name: String,
            previewSource: ImageSource,
            vararg data: VideoClipItem
    ) : super(id = id, name = name, previewSource = previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(listOf(*data))

        layoutRes = R.layout.imgly_list_item_video_clip_category
    }

    constructor(
            id: String,
            name: String,
            vararg data: VideoClipItem
    ) : super(id = id, name = name, previewSource = ImageSource.create(R.drawable.imgly_icon_video_category)) {
        this.data = DataSourceArrayList()
        this.data.set(listOf(*data))

        layoutRes = R.layout.imgly_list_item_video_clip_category_icon
    }

    @LayoutRes
    override fun getLayout(): Int {
        return layoutRes
    }

    /**
     * Casts rather than copies, so the returned list is the category's own data, and edits through
     * it change what equals and hashCode see.
     */
    fun getVideoClipList(): ArrayList<VideoClipItem> {
        return data as ArrayList<VideoClipItem>
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun <T : AbstractAsset> getData(configMap: ConfigMap<T>): T? {
        return super.getData(configMap)
    }

    override fun equals(other: Any?): Boolean {
        return other is VideoClipCategoryItem
                && id == other.id
                && data == other.data
    }

    /**
     * Leaving out the id is allowed because equal items also have equal data. Two categories with
     * the same clips but different ids share a hash yet stay unequal.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * Must read in the order writeToParcel writes: superclass state, then the clip list using
     * VideoClipItem's class loader, then the layout. The !! throws if the list reads back as null.
     */
    protected constructor(parcel: Parcel) : super(parcel = parcel) {
        data = parcel.readParcelable(VideoClipItem::class.java.classLoader)!!
        layoutRes = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
        dest.writeInt(layoutRes)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VideoClipCategoryItem> = object : Parcelable.Creator<VideoClipCategoryItem> {
            override fun createFromParcel(source: Parcel): VideoClipCategoryItem {
                return VideoClipCategoryItem(source)
            }

            override fun newArray(size: Int): Array<VideoClipCategoryItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
