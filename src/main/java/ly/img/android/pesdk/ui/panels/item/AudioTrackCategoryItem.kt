/*
 * Groups a list of audio track items under one category entry with an id, name and preview image,
 * and carries that list through a Parcel. Every constructor wraps the given tracks in a
 * DataSourceArrayList. Constructors without a preview source use the built-in category icon and
 * the icon layout; those with one use the plain category layout. writeToParcel stores the list and
 * then the chosen layout, and the Parcel constructor reads them back in that order, so the layout
 * choice survives parcelling. Equality depends on the id and the track list.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * This item represents an audio track category.
 *
 * **Note:** This item holds a list of audio track items.
 */
open class AudioTrackCategoryItem : AbstractIdItem {
  /**
   * Backing list of tracks. audioTrackList and getData() both return this same instance rather
   * than a copy, so changes made through either are seen by the item.
   */
  @JvmField
  protected val data: DataSourceArrayList<AudioTrackItem>

  /**
   * Layout resource chosen once by the constructor: the icon layout when no preview source is
   * passed, otherwise the category layout.
   */
  private val layoutRes: Int

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, @StringRes name: Int, data: List<AudioTrackItem>)
      : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layoutRes = R.layout.imgly_list_item_audio_category_icon
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, name: String, data: List<AudioTrackItem>)
      : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layoutRes = R.layout.imgly_list_item_audio_category_icon
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, @StringRes name: Int, vararg data: AudioTrackItem)
      : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {
    // The vararg array is converted with toList so it can be passed to the same set call the List
    // constructors use.
    this.data = DataSourceArrayList()
    this.data.set(data.toList())
    this.layoutRes = R.layout.imgly_list_item_audio_category_icon
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, name: String, vararg data: AudioTrackItem)
      : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {
    this.data = DataSourceArrayList()
    this.data.set(data.toList())
    this.layoutRes = R.layout.imgly_list_item_audio_category_icon
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, @StringRes name: Int, previewSource: ImageSource, data: List<AudioTrackItem>)
      : super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layoutRes = R.layout.imgly_list_item_audio_category
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, name: String, previewSource: ImageSource, data: List<AudioTrackItem>)
      : super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(data)
    this.layoutRes = R.layout.imgly_list_item_audio_category
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, @StringRes name: Int, previewSource: ImageSource, vararg data: AudioTrackItem)
      : super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(data.toList())
    this.layoutRes = R.layout.imgly_list_item_audio_category
  }

  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, name: String, previewSource: ImageSource, vararg data: AudioTrackItem)
      : super(id, name, previewSource) {
    this.data = DataSourceArrayList()
    this.data.set(data.toList())
    this.layoutRes = R.layout.imgly_list_item_audio_category
  }

  @Suppress("UNCHECKED_CAST")
  protected constructor(parcel: Parcel) : super(parcel) {
    // Reads the list using the track item's class loader so its elements can be restored. The !!
    // throws if this position holds null, which writeToParcel does not write because data is a
    // non-null val.
    data = parcel.readParcelable(AudioTrackItem::class.java.classLoader)!!
    layoutRes = parcel.readInt()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun <T : AbstractAsset> getData(configMap: ConfigMap<T>): T? {
    return super.getData(configMap)
  }

  override fun getLayout() = layoutRes

  override fun isSelectable(): Boolean {
    return true
  }

  /**
   * This returns the list of audio tracks in this category.
   *
   * @return The list of audio tracks in this category.
   */
  val audioTrackList: ArrayList<AudioTrackItem>
    get() = data as ArrayList<AudioTrackItem>

  /**
   * This returns the list of audio tracks in this category.
   *
   * @see .getAudioTrackList
   */
  protected fun getData(): DataSourceArrayList<AudioTrackItem> {
    return data
  }

  override fun equals(other: Any?): Boolean {
    // Two categories are equal only when they share the same id and their track lists compare
    // equal. hashCode uses only the list, which still gives equal items equal hashes.
    return other is AudioTrackCategoryItem && id == other.id && data == other.data
  }

  override fun hashCode(): Int {
    return data.hashCode()
  }

  /**
   * Writes the superclass fields, then the track list, then the layout id. The Parcel constructor
   * must read them in this same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(data, flags)
    dest.writeInt(layoutRes)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<AudioTrackCategoryItem> = object : Parcelable.Creator<AudioTrackCategoryItem> {
      override fun createFromParcel(source: Parcel): AudioTrackCategoryItem {
        return AudioTrackCategoryItem(source)
      }

      override fun newArray(size: Int): Array<AudioTrackCategoryItem?> {
        return arrayOfNulls(size)
      }
    }
  }
}
