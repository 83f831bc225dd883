// Stand-in for the editor SDK's UiConfigText (SDK code, served by no registry; no file of the
// project holds it): the text tool's configuration, its font list and the defaults a new text layer
// takes (font, colours, alignment), and the option lists of the text options tool.
package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.AlignOptionItem
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

class UiConfigText : ImglySettings {
  constructor() : super()
  constructor(parcel: Parcel?) : super(parcel)

  val fontList: DataSourceIdItemList<FontItem> by ImglySettings.Value(DataSourceIdItemList(), DataSourceIdItemList::class.java,
      RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null)

  /** The font of new text layers; null takes the first of the font list. */
  var defaultFont: String? by ImglySettings.Value(null, String::class.java, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  var defaultTextColor: Int by ImglySettings.Value(Color.WHITE, Int::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  var defaultBackgroundColor: Int by ImglySettings.Value(Color.TRANSPARENT, Int::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  var defaultAlignment: Paint.Align by ImglySettings.Value(Paint.Align.CENTER, Paint.Align::class.java, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  /**
   * The options tool's top list (by option id: 1 edit text, 2 font, 3 text colour, 4 background
   * colour, 5 alignment) and its quick options (8 bring to front, 9 delete, 11 undo, 12 redo).
   */
  val optionList: DataSourceArrayList<PanelItem> = DataSourceArrayList<PanelItem>().apply {
    add(PanelItem(1)); add(PanelItem(2))
    add(ColorOptionItem(3, 0, Color.WHITE)); add(ColorOptionItem(4, 0, Color.TRANSPARENT))
    add(AlignOptionItem(5, 0, Paint.Align.CENTER))
  }

  val quickOptionList: DataSourceArrayList<PanelItem> = DataSourceArrayList<PanelItem>().apply {
    add(ToggleOption(8, 0, 0)); add(ToggleOption(9, 0, 0))
    add(ToggleOption(11, 0, 0)); add(ToggleOption(12, 0, 0))
  }

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<UiConfigText> {
      override fun createFromParcel(source: Parcel) = UiConfigText(source)
      override fun newArray(size: Int): Array<UiConfigText?> = arrayOfNulls(size)
    }
  }
}
