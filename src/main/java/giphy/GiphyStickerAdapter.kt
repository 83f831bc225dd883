/*
 * Shows Giphy `Data` items as animated previews and reports a tapped sticker to the listener.
 * Items come from the base class, which receives `diffCallback`. `onBindViewHolder` loads each
 * item's `previewGif` url with Glide. For a click, the `ViewHolder` reads the item at the same
 * position, hides the soft keyboard and passes the `original` url on as an `ImageSource`.
 */
package giphy

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextProvider
import com.bumptech.glide.Glide
import l4.g0_2
import listener.StickerSelectedListener
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.giphy.R
import ly.img.android.pesdk.giphy.data.Data

/**
 * `aspectRatio` becomes the width-to-height ratio of every item image.
 */
class GiphyStickerAdapter(
  val stickerSelectedListener: StickerSelectedListener,
  val aspectRatio: Float,
) : g0_2<Data, GiphyStickerAdapter.ViewHolder>(diffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    ViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.imgly_list_item_giphy_sticker, parent, false)
    )

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val differ = e
    // The item is read while `differ.e` is true, and the finally block resets the flag even if the
    // lookup throws. A null item, or a missing `previewGif` or url, makes Glide load a null model.
    val item = try {
      differ.e = true
      differ.f.b(position) as Data?
    } finally {
      differ.e = false
    }
    Glide.with(holder.itemView)
      .load(
        item
          ?.images
          ?.previewGif
          ?.url
      )
      .o()
      .into(holder.imageView)
  }

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    val imageView: ImageView = view.findViewById(R.id.image)

    init {
      // With `aspectRatio` 1.5 the string is "1.5:1", so ConstraintLayout makes the image 1.5
      // times as wide as it is tall. The cast requires the image's parent to be a
      // ConstraintLayout.
      itemView.setOnClickListener(this)
      (imageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "$aspectRatio:1"
    }

    override fun onClick(view: View) {
      val position = bindingAdapterPosition
      val differ = this@GiphyStickerAdapter.e
      val item = try {
        differ.e = true
        differ.f.b(position) as Data?
      } finally {
        differ.e = false
      }
      // The keyboard is hidden through this item's window token before the listener hears of the
      // selection.
      val inputMethodManager =
        AppContextProvider.getAppContext().getSystemService("input_method") as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(itemView.windowToken, 0)

      stickerSelectedListener.onStickerSelected(
        ImageSource.create(Uri.parse(item?.images?.original?.url))
      )
    }
  }

  companion object {
    val diffCallback = object : DiffUtil.ItemCallback<Data>() {
      override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean = oldItem == newItem

      // Two items are the same item when their ids match. Their contents match only when `Data`
      // equality holds.
      override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean = oldItem.id == newItem.id
    }
  }
}
