// Stand-in for the editor SDK's UiConfigText (SDK code, served by no registry; no file of the
// project holds it): the text tool's configuration, its font list and the defaults a new text layer
// takes (font, colours, alignment).
package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

class UiConfigText : ImglySettings {
  constructor() : super()
  constructor(parcel: Parcel?) : super(parcel)

  val fontList: DataSourceIdItemList<FontItem> = DataSourceIdItemList()

  /** The font of new text layers; null takes the first of the font list. */
  var defaultFont: String? by ImglySettings.Value(null, String::class.java, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  var defaultTextColor: Int by ImglySettings.Value(Color.WHITE, Int::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  var defaultBackgroundColor: Int by ImglySettings.Value(Color.TRANSPARENT, Int::class.javaObjectType, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  var defaultAlignment: Paint.Align by ImglySettings.Value(Paint.Align.CENTER, Paint.Align::class.java, RevertStrategy.NONE, true,
      arrayOf("UiConfigText.CONFIG"), null, null, null, null, null)

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<UiConfigText> {
      override fun createFromParcel(source: Parcel) = UiConfigText(source)
      override fun newArray(size: Int): Array<UiConfigText?> = arrayOfNulls(size)
    }
  }
}
