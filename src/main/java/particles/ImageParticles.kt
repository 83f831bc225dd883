/*
 * Scatters up to 50 non-overlapping image particles around the outside of an inset content frame.
 * Placement happens in a 1000 by 1000 space by random trial with a retry budget; the accepted
 * frames are then scaled to the canvas size, shrunk and drawn with a random image and alpha. The
 * canvas state is saved before drawing and restored afterwards.
 */
package particles

import android.graphics.Canvas
import android.graphics.Paint
import units.DensityUtils
import randomness.RandomSource
import geometry.SizeF
import ly.img.android.pesdk.backend.decoder.ImageSource
import geometry.PooledRect
import drawing.DrawUtils
import drawing.ScaleMode

/**
 * In this Decoration can be multiple Particle ImageSources be provided.
 */
open class ImageParticles(
  val images: List<ImageSource>,
  val spacing: Float = 0.04f
) : Decoration {

  /**
   * An upper bound only; fewer particles result when the retry budget runs out first.
   */
  private val particleCount = 50

  private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) {
    Paint().apply {
      isFilterBitmap = true
      isAntiAlias = true
    }
  }

  override fun draw(canvas: Canvas, size: SizeF, relativeInsets: PooledRect, color: Int, random: RandomSource) {
    // Picking a random image needs at least one to choose from.
    if (images.isEmpty()) {
      throw RuntimeException("Images are empty!")
    }

    // Particles are placed in a 1000 x 1000 space, outside of the inset content frame.
    val contentFrame = PooledRect.obtain(0f, 0f, 1000f, 1000f)

    // Vertical insets are width-relative, so they are multiplied by width over height: for a 400
    // by 200 size and a top inset of 0.1, 400/200 × 100 = 200 is passed to toPixels.
    contentFrame.setTop(contentFrame.top + DensityUtils.toPixels(size.width / size.height * (relativeInsets.top * 1000f)))
    contentFrame.setLeft(contentFrame.left + DensityUtils.toPixels(relativeInsets.left * 1000f))
    contentFrame.setRight(contentFrame.right - DensityUtils.toPixels(relativeInsets.right * 1000f))
    contentFrame.setBottom(contentFrame.bottom - DensityUtils.toPixels(size.width / size.height * (relativeInsets.bottom * 1000f)))

    val particles = ArrayList<TextDesignParticle>()
    var i = 0

    var retry = 0
    // Every attempt uses up one retry, accepted or not, so the loop ends after at most 1000 tries.
    while (i < particleCount && retry++ < 1000) {
      // With the default spacing of 0.04 this is 40; the half height is also scaled by the aspect
      // ratio.
      val stuffSize = spacing * 1000f
      val wd2 = DensityUtils.toPixels(stuffSize)
      val hd2 = DensityUtils.toPixels(size.width / size.height * stuffSize)

      // The centre ranges keep the whole particle inside the 0 to 1000 space.
      val x = random.nextInt(wd2..(1000 - wd2))
      val y = random.nextInt(hd2..(1000 - hd2))
      val frame = PooledRect.obtain((x - wd2).toFloat(), (y - hd2).toFloat(), (x + wd2).toFloat(), (y + hd2).toFloat())

      // A candidate is kept only if it misses the content frame and every particle already placed.
      if (!frame.intersect(contentFrame)) {
        val particle = particles.firstOrNull { frame.intersect(it.frame) }
        if (particle == null) {
          particles.add(TextDesignParticle(frame))
          i++
        }
      }
    }

    DrawUtils.prepare(color, paint)

    canvas.save()

    particles.forEach { particle ->
      // Draw image
      val imageSource = images[random.nextInt(images.size)]

      // Each particle gets its own random alpha between 140 and 230.
      paint.alpha = random.nextInt(140..230)

      val frame = particle.insetFrame()
      // These map the 1000-unit space to the canvas: a 400 by 200 size gives sx 0.4 and sy 0.2.
      val sx = size.width / 1000f
      val sy = size.height / 1000f
      frame.top *= sy
      frame.left *= sx
      frame.right *= sx
      frame.bottom *= sy
      frame.setMatrix(null)
      DrawUtils.drawImage(canvas, imageSource, frame, paint, ScaleMode.FIT, null)

      // recycle PooledRect
      frame.recycle()
    }

    canvas.restore()
  }
}
