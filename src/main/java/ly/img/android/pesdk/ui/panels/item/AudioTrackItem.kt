package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.ui.viewholder.AudioTrackViewHolder

/**
 * This item represents a single audio track.
 *
 * This item is shown with the AudioTrackViewHolder.
 *
 * @param previewSource The preview image for the audio track item
 *
 * @see AbstractIdItem
 */
open class AudioTrackItem : AbstractIdItem {
  /**
   * @see AbstractIdItem.AbstractIdItem
   */
  constructor(id: String, previewSource: ImageSource? = null)
      : super(id, null, previewSource)

  /**
   * Restores only the AbstractIdItem fields, because writeToParcel adds nothing of its own.
   */
  protected constructor(parcel: Parcel) : super(parcel)

  override fun getLayout(): Int = R.layout.imgly_list_item_audio_track

  override fun describeContents(): Int = 0

  override fun isSelectable(): Boolean = true

  /**
   * Items of this type are bound through AudioTrackViewHolder.
   */
  override fun getViewHolderClass(): Class<AudioTrackViewHolder> = AudioTrackViewHolder::class.java

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AudioTrackItem> = object : Parcelable.Creator<AudioTrackItem> {
      override fun createFromParcel(source: Parcel): AudioTrackItem = AudioTrackItem(source)
      override fun newArray(size: Int): Array<AudioTrackItem?> = arrayOfNulls(size)
    }
  }
}
