/*
 * View holder for a crop mask entry. It shows the label looked up in the crop aspect assets and
 * keeps the mask view visible. createAsyncData produces a thumbnail bitmap 64 dp scaled by
 * uiDensity. A click dispatches a selection and then an item click.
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
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.panels.item.CropMaskItem
import ly.img.android.pesdk.ui.view.CropMaskView

@Keep
open class CropMaskViewHolder @Keep constructor(v: View) :
    ItemAdapter.ItemViewHolder<CropItem, Bitmap>(v), View.OnClickListener {
  private var currentItemData: CropItem? = null
  val contentHolder: View = v.findViewById<View>(R.id.contentHolder).apply {
    setOnClickListener(this@CropMaskViewHolder)
  }
  private val textView = v.findViewById<TextView>(R.id.label)
  private val maskImage = v.findViewById<CropMaskView>(R.id.maskImage)

  private val assetConfig = stateHandler.getSettings(AssetConfig::class.java)
  /**
   * The asset map is fetched once per holder and reused on every bind.
   */
  private val cropAspectAssets = assetConfig.getAssetMap(CropAspectAsset::class.java)

  override fun onClick(v: View) {
    super.dispatchSelection()
    super.dispatchOnItemClick()
  }

  override fun setSelectedState(newState: Boolean) {
    contentHolder.isSelected = newState
  }

  override fun bindData(rawItem: CropItem) {
    currentItemData = rawItem
    // Items that are not CropMaskItem get a null label.
    val item: CropMaskItem? = (rawItem as? CropMaskItem)

    textView?.text = item?.getLabel(cropAspectAssets)
    maskImage?.visibility = View.VISIBLE
  }

  override fun createAsyncData(item: CropItem?): Bitmap? {
    // A null item yields no bitmap.
    return item?.getThumbnailBitmap(DensityUtils.dpToPx(64 * uiDensity))
  }

}
