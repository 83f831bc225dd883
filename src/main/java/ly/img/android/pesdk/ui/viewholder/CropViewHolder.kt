/*
 * View holder for a crop aspect entry. Items with a static thumbnail show it in the icon view.
 * Other items draw their aspect ratio in the aspect view, or hide it for free crop, and any bitmap
 * from createAsyncData goes to the icon view. Clicking an AspectCycleItem that is already selected
 * moves it to its next aspect and invalidates it before the usual selection and item click
 * dispatch.
 */
package ly.img.android.pesdk.ui.viewholder

import density.DensityUtils

import config.asset.CropAspectAsset

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.AspectCycleItem
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.view.CropAspectView
import ly.img.android.pesdk.ui.widgets.ImageSourceView

@Keep
open class CropViewHolder @Keep constructor(v: View) :
    ItemAdapter.ItemViewHolder<CropItem, Bitmap>(v), View.OnClickListener {
  private var currentItemData: CropItem? = null
  val contentHolder: View = v.findViewById<View>(R.id.contentHolder).apply {
    setOnClickListener(this@CropViewHolder)
  }
  private val textView = v.findViewById<TextView>(R.id.label)
  private val iconView = v.findViewById<ImageSourceView>(R.id.iconView)
  private val aspectImage = v.findViewById<CropAspectView>(R.id.maskImage)

  private val assetConfig = stateHandler.getSettingsModel(AssetConfig::class.java)
  private val cropAspectAssets = assetConfig.getAssetMap(CropAspectAsset::class.java)

  override fun onClick(v: View) {
    // The cycle advances only on a click while the entry is already selected, so the first click
    // just selects it.
    if (contentHolder.isSelected) {
      val item = currentItemData
      if (item is AspectCycleItem) {
        // The index wraps around. With 3 aspects and index 2, (2+1) % 3 = 0 returns to the first
        // aspect.
        item.index = ((item.index + 1) % item.aspects.size)
        super.dispatchInvalidate()
      }
    }
    super.dispatchSelection()
    super.dispatchOnItemClick()
  }

  override fun setSelectedState(newState: Boolean) {
    contentHolder.isSelected = newState
  }

  override fun createAsyncData(item: CropItem): Bitmap? {
    // Items with a static thumbnail skip bitmap generation and return null.
    return if (!item.hasStaticThumbnail()) {
      item.getThumbnailBitmap(DensityUtils.dpToPx(64 * uiDensity))
    } else null
  }


  override fun bindData(rawItem: CropItem) {
    currentItemData = rawItem
    textView?.text = rawItem.getLabel(cropAspectAssets)

    if (rawItem.hasStaticThumbnail()) {
      iconView?.visibility = View.VISIBLE
      iconView?.setImageSource(rawItem.thumbnailSource)
      // INVISIBLE rather than GONE keeps the view's layout space.
      aspectImage?.visibility = View.INVISIBLE
    } else {
      iconView?.visibility = View.INVISIBLE
      aspectImage?.run {
        // An item with no aspect asset falls back to FREE_CROP, which hides the aspect view.
        var item: CropAspectAsset? = rawItem.getAspectAsset(cropAspectAssets)
        if (item == null) {
          item = CropAspectAsset.FREE_CROP
        }

        if (item.isFree) {
          this.visibility = View.INVISIBLE
        } else {
          // The aspect value is converted to a float before it is passed to setAspect.
          this.setAspect(item.aspect.toFloat())
          this.visibility = View.VISIBLE
        }
      }
    }
  }

  override fun bindData(item: CropItem, bitmap: Bitmap) {
    iconView?.setImageBitmap(bitmap)
  }

}
