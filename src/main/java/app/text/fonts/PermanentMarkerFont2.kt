/*
 * Reuses the Roboto line layout but changes the bubble choices by text length. When words.length()
 * is under 15, SPEECH_BUBBLE_3, 4 and 5 are allowed; at 15 or more, SPEECH_BUBBLE_5 is dropped.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import app.text.words.TextLineData

internal class PermanentMarkerFont2 constructor(parcel: Parcel) : RobotoFont(parcel) {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PermanentMarkerFont2> =
      object : Parcelable.Creator<PermanentMarkerFont2> {
        override fun createFromParcel(source: Parcel): PermanentMarkerFont2 =
          PermanentMarkerFont2(source)

        override fun newArray(size: Int): Array<PermanentMarkerFont2?> = arrayOfNulls(size)
      }

    val fontNames7 = listOf("imgly_font_permanent_marker")

    private val rowTypesLong = listOf(
      RowType.SPEECH_BUBBLE_3,
      RowType.SPEECH_BUBBLE_4,
      RowType.SPEECH_BUBBLE_5,
    )

    private val rowTypesShort = listOf(
      RowType.SPEECH_BUBBLE_3,
      RowType.SPEECH_BUBBLE_4,
    )
  }

  /**
   * Boundary example: length 14 yields three candidates and length 15 yields two.
   * RobotoFont.createLine then picks one of them at random.
   */
  final override fun candidateRows(words: TextLineData): List<RowType> {
    return if (words.length() < 15) {
      rowTypesLong
    } else {
      rowTypesShort
    }
  }
}
