// Stand-in for the editor SDK's text style of a text layer (SDK core, served by no registry; no
// file of the project holds it): the text with its alignment, font and colours.
package config.asset

import android.graphics.Paint

class TextStyle2(
  @JvmField var text: String,
  @JvmField var alignment: Paint.Align,
  @JvmField var font: FontAsset,
  @JvmField var foregroundColor: Int,
  @JvmField var backgroundColor: Int
) {
  // The text layer (issues 12/13) names the text colour and alignment so.
  val textColor: Int
    get() = foregroundColor

  val align: Paint.Align
    get() = alignment
}
