/*
 * Draws up to four edge images into the inset bands around a canvas area; each band's thickness is
 * that side's inset times a per-side scale. Relative insets are turned into pixels by multiplying
 * by the width, and pooled rectangles are used for the work and recycled at the end. A side whose
 * image is null is skipped, so its scale has no effect. The companion holds ready-made
 * combinations of images and scales.
 */
package particles

import android.graphics.Canvas
import android.graphics.Paint
import randomness.RandomSource
import geometry.SizeF
import ly.img.android.pesdk.backend.decoder.ImageSource
import rects.PooledRect
import drawing.DrawUtils
import drawing.ScaleMode

class CornerDecoration(
  val topImage: ImageSource? = null,
  val leftImage: ImageSource? = null,
  val rightImage: ImageSource? = null,
  val bottomImage: ImageSource?,
  val topScale: Float = 1f,
  val leftScale: Float = 1f,
  val rightScale: Float = 1f,
  val bottomScale: Float = 0.6f
) : Decoration {

  /**
   * Created on first use and kept for every later draw; NONE means the lazy init is
   * unsynchronized, so first access should stay on one thread.
   */
  private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) {
    Paint().apply {
      isFilterBitmap = true
      isAntiAlias = true
    }
  }

  override fun draw(canvas: Canvas, size: SizeF, relativeInsets: PooledRect, color: Int, random: RandomSource) {
    // All four insets, top and bottom included, are multiplied by the width: width 400 and a top
    // inset of 0.1 give 40 px.
    val realInsets = PooledRect.obtainCopy(relativeInsets).also { it.scaleBy(size.width) }
    val baseFrame = PooledRect.obtain(0f, 0f, size.width, size.height)

    DrawUtils.prepare(color, paint)

    // One frame is reused for every side; each branch resets it from baseFrame so an edge set for
    // an earlier side does not carry over.
    val drawingFrame = PooledRect.obtain()

    if (topImage != null) {
      // Top band runs from the top edge down by inset times scale: inset 40 and scale 0.8 give a
      // band 32 px tall.
      drawingFrame.setFrom(baseFrame).setBottom(baseFrame.top + realInsets.top * topScale)

      DrawUtils.drawImage(canvas, topImage, drawingFrame, paint, ScaleMode.CENTER, null)
    }

    if (leftImage != null) {
      drawingFrame.setFrom(baseFrame).setRight(baseFrame.left + realInsets.left * leftScale)

      DrawUtils.drawImage(canvas, leftImage, drawingFrame, paint, ScaleMode.CENTER, null)
    }

    if (rightImage != null) {
      // Right band ends at the right edge: width 400, inset 40 and scale 0.6 give a band from 376
      // to 400.
      drawingFrame.setFrom(baseFrame).setLeft(baseFrame.right - realInsets.right * rightScale)

      DrawUtils.drawImage(canvas, rightImage, drawingFrame, paint, ScaleMode.CENTER, null)
    }

    if (bottomImage != null) {
      drawingFrame.setFrom(baseFrame).setTop(baseFrame.bottom - realInsets.bottom * bottomScale)

      DrawUtils.drawImage(canvas, bottomImage, drawingFrame, paint, ScaleMode.CENTER, null)
    }

    // Recycled frames go back to the pool and must not be used after this point.
    realInsets.recycle()
    drawingFrame.recycle()
  }

  // companion to init static val.
  companion object {

    /**
     * The first and fourth presets reuse the left drawable for the right side.
     */
    val presets: Array<CornerDecoration> = arrayOf(

      CornerDecoration(
        topImage = ImageSource.create(R.drawable.imgly_decoration_corner_01_top),
        leftImage = ImageSource.create(R.drawable.imgly_decoration_corner_01_left),
        rightImage = ImageSource.create(R.drawable.imgly_decoration_corner_01_left),
        bottomImage = ImageSource.create(R.drawable.imgly_decoration_corner_01_bottom),
        topScale = 0.8f, leftScale = 0.6f, rightScale = 0.6f, bottomScale = 0.8f
      ),

      CornerDecoration(
        topImage = null,
        leftImage = ImageSource.create(R.drawable.imgly_decoration_corner_04),
        rightImage = ImageSource.create(R.drawable.imgly_decoration_corner_04),
        bottomImage = ImageSource.create(R.drawable.imgly_decoration_corner_03),
        topScale = 1f, leftScale = 0.6f, rightScale = 0.6f, bottomScale = 0.6f
      ),

      CornerDecoration(
        topImage = ImageSource.create(R.drawable.imgly_decoration_corner_02),
        leftImage = null,
        rightImage = null,
        bottomImage = ImageSource.create(R.drawable.imgly_decoration_corner_05),
        topScale = 0.6f, leftScale = 1f, rightScale = 1f, bottomScale = 0.6f
      ),

      CornerDecoration(
        topImage = ImageSource.create(R.drawable.imgly_decoration_corner_06_top),
        leftImage = ImageSource.create(R.drawable.imgly_decoration_corner_06_left),
        rightImage = ImageSource.create(R.drawable.imgly_decoration_corner_06_left),
        bottomImage = ImageSource.create(R.drawable.imgly_decoration_corner_06_bottom),
        topScale = 0.1f, leftScale = 0.6f, rightScale = 0.6f, bottomScale = 0.6f
      )
    )
  }

}
