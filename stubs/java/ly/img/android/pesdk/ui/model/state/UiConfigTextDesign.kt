// Stand-in for the editor SDK's UiConfigTextDesign (SDK code, served by no registry; no file of the
// project holds it): the text design tool's configuration, its designs and colours and the
// defaults a new text design layer takes (null takes the first of the list).
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.InvertItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigTextDesign : ImglySettings {
  constructor() : super()
  constructor(parcel: Parcel?) : super(parcel)

  val textDesignList: DataSourceIdItemList<TextDesignItem> by ImglySettings.Value(DataSourceIdItemList(), DataSourceIdItemList::class.java,
      RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  val textColorList: DataSourceArrayList<ColorItem> by ImglySettings.Value(DataSourceArrayList(), DataSourceArrayList::class.java,
      RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  var textDesignId: String? by ImglySettings.Value(null, String::class.java, RevertStrategy.NONE, true,
      arrayOf("UiConfigTextDesign.CONFIG"), null, null, null, null, null)

  var textColor: Int? by ImglySettings.Value(null, Int::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf("UiConfigTextDesign.CONFIG"), null, null, null, null, null)

  /** The design options' list (by option id: 0 invert, 3 undo, 4 redo, 5 back to the text). */
  val optionList: DataSourceArrayList<PanelItem> = DataSourceArrayList<PanelItem>().apply {
    add(InvertItem()); add(ToggleOption(3, 0, 0)); add(ToggleOption(4, 0, 0)); add(ToggleOption(5, 0, 0))
  }

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<UiConfigTextDesign> {
      override fun createFromParcel(source: Parcel) = UiConfigTextDesign(source)
      override fun newArray(size: Int): Array<UiConfigTextDesign?> = arrayOfNulls(size)
    }
  }
}
