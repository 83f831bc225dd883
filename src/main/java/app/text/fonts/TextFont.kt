/*
 * Base text design that lower-cases its input and merges every input line into one. That line is
 * rendered on the DEFAULT_ROW background with random alignment and random bold. createLines
 * delegates to the inherited layout and may then force a line square. createLine builds each
 * StyledLine from a RowType, whose image, relative insets, cap insets and minimum height ratio
 * describe a background. Subclasses override createLine, normalizeText and isScaled to change the
 * look and the letter case, and their random pickers join the same inherited pool as these.
 */
package app.text.fonts

import android.graphics.Paint.Align
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import app.geometry.PooledRect
import app.text.lines.TextLine
import app.text.random.RandomBooleanPicker
import app.text.random.RandomTypePicker
import app.text.rows.StyledLine
import app.text.style.LineStyle
import app.text.words.TextLineData
import ly.img.android.pesdk.backend.decoder.ImageSource
import java.util.Locale

internal open class TextFont constructor(parcel: Parcel) :
  TextLayoutAsset(parcel) {

  /**
   * Shared with subclasses: AbrilFatfaceFont draws its per-line alignment here. Choices come from
   * the alignments array: LEFT, CENTER or RIGHT.
   */
  protected val alignment: RandomTypePicker<Align> = RandomTypePicker {
    alignments
  }.also { pool.add(it) }
  private val spacing = RandomBooleanPicker(1).also { pool.add(it) }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TextFont> =
      object : Parcelable.Creator<TextFont> {
        override fun createFromParcel(source: Parcel): TextFont = TextFont(source)
        override fun newArray(size: Int): Array<TextFont?> = arrayOfNulls(size)
      }

    val fontNames2 = listOf("imgly_font_lexend_bold")

    private val alignments = arrayOf(Align.LEFT, Align.CENTER, Align.RIGHT)
  }

  final override fun createLines(lines: ArrayList<TextLineData>, scale: Float): ArrayList<TextLine> {
    val createLines = super.createLines(lines, scale)
    // Only the list element returned by lh.u_2.A0, when not null, gets its height set to its
    // width, and only when isScaled is true.
    lh.u_2.A0(createLines)?.apply {
      if (isScaled()) {
        size.height = size.width
      }
    }
    return createLines
  }

  // Joins all lines into one single line
  final override fun balanceLines(list: ArrayList<TextLineData>): ArrayList<TextLineData> {
    // For example, lines [a b] and [c] become one line holding "a b\nc": words are joined by
    // spaces and lines by newlines.
    return arrayListOf(TextLineData(1) {
      list.joinToString("\n") { it.joinToString(" ") }
    })
  }

  override fun normalizeText(inputText: String): String {
    // Locale.ROOT avoids language-specific case rules, such as the Turkish dotted and dotless i.
    return super.normalizeText(inputText).lowercase(Locale.ROOT)
  }

  override fun createLine(
    words: TextLineData,
    index: Int,
    scale: Float,
    style: LineStyle
  ): TextLine {
    // Every line uses the same background row; only alignment and bold vary from line to line.
    val row = RowType.DEFAULT_ROW
    row.run {
      style.align = alignment.next()
      return StyledLine(
        words,
        scale,
        style,
        image,
        PooledRect.copyOf(relativeInsets).apply { scale(scale) },
        capInsets,
        false,
        0.7F
      ).apply {
        // With isScaled true, the box becomes square. Otherwise the height is at least width times
        // minimumHeightRatio. DEFAULT_ROW's ratio is 0, so for width 100 and height 40 the result
        // is max(0, 40) = 40, unchanged.
        size.height = if (isScaled()) size.width else (size.width * row.minimumHeightRatio).coerceAtLeast(
          size.height
        )
        bold = spacing.next()
      }
    }
  }

  /**
   * True for this class and OutfitFont. False for AbrilFatfaceFont through this type check, and
   * for RobotoFont and its subclasses through their override.
   */
  open fun isScaled(): Boolean = this !is AbrilFatfaceFont

  /**
   * Describes one background: an image, relative insets that createLine passes through
   * scale(scale), cap insets in a Rect (empty by default), and a minimum height ratio that
   * TextFont and RobotoFont read.
   */
  internal class RowType(
    val image: ImageSource,
    val relativeInsets: PooledRect,
    val capInsets: Rect = Rect(),
    val minimumHeightRatio: Float = 0f,
  ) {

    /**
     * This is not a constructor parameter, so it is true for every row, and equals and hashCode
     * never see it differ.
     */
    val sizeToFitContent: Boolean = true

    companion object {
      val DEFAULT_ROW = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_black_background),
        PooledRect.obtain().apply {
          setTop(0.1F)
          setLeft(0.1F)
          setRight(0.1F)
          setBottom(0.1F)
        }
      )

      /**
       * The four badge rows share identical insets and defaults, so they are told apart only by
       * image.
       */
      val BADGE_1 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_badge1),
        PooledRect.obtain().apply {
          setTop(0.3F)
          setLeft(0.18F)
          setRight(0.18F)
          setBottom(0.2F)
        }
      )

      val BADGE_2 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_badge2),
        PooledRect.obtain().apply {
          setTop(0.3F)
          setLeft(0.18F)
          setRight(0.18F)
          setBottom(0.2F)
        }
      )

      val BADGE_3 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_badge3),
        PooledRect.obtain().apply {
          setTop(0.3F)
          setLeft(0.18F)
          setRight(0.18F)
          setBottom(0.2F)
        }
      )

      val BADGE_4 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_badge4),
        PooledRect.obtain().apply {
          setTop(0.3F)
          setLeft(0.18F)
          setRight(0.18F)
          setBottom(0.2F)
        }
      )

      /**
       * The Rect arguments on the speech bubble rows are cap insets handed to StyledLine along
       * with the row.
       */
      val SPEECH_BUBBLE_SMALL2 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_speech_bubble_small2),
        PooledRect.obtain().apply {
          setTop(0.04F)
          setLeft(0.07F)
          setRight(0.07F)
          setBottom(0.12F)
        },
        Rect(171, 57, 51, 123)
      )

      val SPEECH_BUBBLE_3 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_speech_bubble3),
        PooledRect.obtain().apply {
          setTop(0.04F)
          setLeft(0.07F)
          setRight(0.07F)
          setBottom(0.12F)
        },
        Rect(105, 6, 15, 87)
      )

      /**
       * Rows with minimumHeightRatio 0.7 set a minimum height in RobotoFont; rows left at the
       * default of 0 set none.
       */
      val SPEECH_BUBBLE_SMALL = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_speech_bubble_small),
        PooledRect.obtain().apply {
          setTop(0.168F)
          setLeft(0.164F)
          setRight(0.164F)
          setBottom(0.227F)
        },
        minimumHeightRatio = 0.7F
      )

      val SPEECH_BUBBLE_4 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_speech_bubble4),
        PooledRect.obtain().apply {
          setTop(0.12480023F)
          setLeft(0.2F)
          setRight(0.2F)
          setBottom(0.29120052F)
        },
        minimumHeightRatio = 0.7F
      )
      val SPEECH_BUBBLE_5 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_speech_bubble5),
        PooledRect.obtain().apply {
          setTop(0.28F)
          setLeft(0.27F)
          setRight(0.27F)
          setBottom(0.45F)
        }
      )

      val WATERCOLOR_1 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_watercolor_01),
        PooledRect.obtain().apply {
          setTop(0.2F)
          setLeft(0.25F)
          setRight(0.25F)
          setBottom(0.2F)
        },
        minimumHeightRatio = 0.7F
      )

      val WATERCOLOR_2 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_watercolor_02),
        PooledRect.obtain().apply {
          setTop(0.08F)
          setLeft(0.25F)
          setRight(0.25F)
          setBottom(0.3F)
        },
        minimumHeightRatio = 0.7F
      )

      val WATERCOLOR_3 = RowType(
        ImageSource.create(R.drawable.imgly_text_design_asset_watercolor_03),
        PooledRect.obtain().apply {
          setTop(0.1F)
          setLeft(0.2F)
          setRight(0.2F)
          setBottom(0.15F)
        },
        minimumHeightRatio = 0.7F
      )
    }

    override fun toString(): String {
      return "RowType(image=$image, minimumHeightRatio=$minimumHeightRatio, sizeToFitContent=$sizeToFitContent, capInsets=$capInsets, relativeInsets=$relativeInsets)"
    }

    override fun equals(other: Any?): Boolean {
      // Value equality over all five properties, matching the fields folded into hashCode, so
      // equal rows hash alike.
      return this === other || (other is RowType && this.image == other.image
        && this.minimumHeightRatio.compareTo(other.minimumHeightRatio) == 0
        && this.sizeToFitContent == other.sizeToFitContent
        && this.capInsets == other.capInsets
        && this.relativeInsets == other.relativeInsets)
    }

    override fun hashCode(): Int {
      // A 31-multiplier fold in which sizeToFitContent contributes 1 when true, which it always
      // is.
      var result = image.hashCode()
      result = 31 * result + minimumHeightRatio.hashCode()
      result = 31 * result + (if (sizeToFitContent) 1 else 0)
      result = 31 * result + capInsets.hashCode()
      result = 31 * result + relativeInsets.hashCode()
      return result
    }

  }

}
