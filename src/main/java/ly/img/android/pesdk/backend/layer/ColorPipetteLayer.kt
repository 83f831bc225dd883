/*
 * Draws a circular loupe over the editor and moves it with touch. The loupe shows the sampled
 * bitmap, the sampled color and a crosshair. onMotionEvent recomputes loupeRect, writes the
 * pipette position into ColorPipetteState and requests a redraw. onDrawUI then reads that
 * position, the bitmap and the color back from the same state. isLightBackground keeps its result
 * in lightBackground between calls, so the ring and crosshair tints depend on earlier samples.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import geometry.distance
import ly.img.android.pesdk.backend.layer.base.BaseUiLayer
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import geometry.PooledRect
import ly.img.android.pesdk.utils.TouchEvent
import math.clamp

/**
 * Layer is able to draw the pipette loupe on the screen, showing the sampled color
 * of the background.
 */
class ColorPipetteLayer(stateHandler: StateHandler) : BaseUiLayer(stateHandler) {
  val pipetteState = stateHandler.getStateModel(ColorPipetteState::class.java)

  /**
   * Pooled rectangle reused on each touch and activation; after updateLoupeRect it holds the
   * bounds that the pipette position is clamped to.
   */
  val loupeRect = PooledRect.obtainEmpty()

  val bitmapPaint = Paint().apply {
    isAntiAlias = true
    isFilterBitmap = true
  }

  val maskPaint = Paint().apply {
    // SRC_IN keeps bitmap pixels only where the white mask circle was already drawn in the saved
    // layer, which crops the bitmap to a disc.
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    isAntiAlias = true
    isFilterBitmap = false
  }
  val whitePaint = Paint().apply {
    isAntiAlias = true
    isFilterBitmap = true
  }
  val backgroundPaint = Paint().apply {
    style = Paint.Style.FILL
    color = 0x66FFFFFF
    isAntiAlias = true
    isFilterBitmap = true
  }
  val crosshairPaint = Paint().apply {
    style = Paint.Style.STROKE
    strokeWidth = uiDensity * 2f
    isAntiAlias = true
    isFilterBitmap = true
  }

  val ringPaint = Paint().apply {
    style = Paint.Style.STROKE
    strokeWidth = uiDensity
    isAntiAlias = true
    isFilterBitmap = true
  }

  fun tintCrosshairPaint(): Paint {
    crosshairPaint.color = if (isLightBackground()) 0x66000000 else 0x66FFFFFF
    return crosshairPaint
  }

  /**
   * Maps the rectangle through showState with worldTransform, moves right and bottom in by one and
   * rounds every edge; for example, a right edge of 1080.4 becomes 1079.4 and then 1079.
   */
  fun updateLoupeRect() = loupeRect.apply {
    showState.transformRect(this, worldTransform)
    setBottom(bottom - 1)
    setRight(right - 1)
    left = Math.round(left).toFloat()
    top = Math.round(top).toFloat()
    right = Math.round(right).toFloat()
    bottom = Math.round(bottom).toFloat()
  }

  var lightBackground = false

  // Uses hysteresis so the tint does not flicker around a single threshold.
  fun isLightBackground(): Boolean {
    val r = Color.red(pipetteState.sampledColor) * 0.2126f
    val g = Color.green(pipetteState.sampledColor) * 0.7152f
    val b = Color.blue(pipetteState.sampledColor) * 0.0722f

    // Pure white gives 255 * (0.2126 + 0.7152 + 0.0722) = 255, so relativeLuminance is 1.0; a mid
    // gray of 128 gives about 0.5, which lies between the thresholds and keeps the previous
    // result.
    val l = Math.rint((r + g + b).toDouble()).toFloat()

    val relativeLuminance = l / 255

    if (!lightBackground && relativeLuminance > 0.7) {
      lightBackground = true
    } else if (lightBackground && relativeLuminance < 0.3) {
      lightBackground = false
    }

    return lightBackground
  }

  /**
   * Acts only when either coordinate is zero or negative, that is, when the pipette has not been
   * placed yet; it then moves the pipette to the center of the visible rect and recycles the
   * pooled rect.
   */
  fun centerPipette(editorShowState: EditorShowState) {
    if (pipetteState.posX > 0 && pipetteState.posY > 0) {
      return
    }
    PooledRect.obtain().also {
      editorShowState.getVisibleRect(it)
      pipetteState.setPosition(it.centerX(), it.centerY())
      it.recycle()
    }
  }

  /**
   * Set when a gesture starts; a pointer-down within 150 ms of it takes the double-tap branch.
   */
  var lastTouchTime = 0L
  /**
   * Pipette position at the start of the gesture; drag offsets are added to it, and it is shifted
   * when a drag overshoots the bounds.
   */
  var lastOffsetX = 0f
  var lastOffsetY = 0f

  override fun onActivated() {
    super.onActivated()

    val loupeRect = updateLoupeRect()

    // Make sure that we keep the pipette in the picture.
    if (pipetteState.posX > 0 && pipetteState.posY > 0) {
      val clampedPosX = clamp(pipetteState.posX, loupeRect.left, loupeRect.right)
      val clampedPosY = clamp(pipetteState.posY, loupeRect.top, loupeRect.bottom)
      pipetteState.setPosition(clampedPosX, clampedPosY)
    }
  }

  override fun onDrawUI(canvas: Canvas) {
    if (pipetteState.isActiveLayer) {
      val colorBuffer = pipetteState.sampleLock
      // Loupe radius in dp; the colored background disc and the outer ring use r + 8, which is 53
      // dp.
      val r = 45
      with(
        PooledRect.obtain(-r * uiDensity, -r * uiDensity, r * uiDensity, r * uiDensity)
      ) {
        setCenter(pipetteState.posX, pipetteState.posY)

        canvas.drawCircle(centerX(), centerY(), (r + 8) * uiDensity, backgroundPaint.apply { color = pipetteState.color })

        // An offscreen layer lets the SRC_IN bitmap composite only against the white mask and not
        // against the canvas below it.
        canvas.saveLayer(this, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        // Draw the mask shape
        canvas.drawCircle(
                centerX(),
                centerY(),
                r * uiDensity,
                whitePaint.apply
                {
                  color = Color.WHITE
        })
        // The state's sampleLock is held only while the bitmap is drawn.
        colorBuffer.lock()
        pipetteState.bitmap?.let { canvas.drawBitmap(it, null, this, maskPaint) }
        colorBuffer.unlock()
        canvas.restore()

        // Draw a Ring
        canvas.drawCircle(centerX(), centerY(), r * uiDensity, ringPaint.apply {
          color = if (isLightBackground()) 0x29000000 else 0x29ffffff
        })

        // Draw a Ring
        canvas.drawCircle(centerX(), centerY(), (r + 8) * uiDensity, ringPaint.apply {
          color = if (isLightBackground()) 0x29000000 else 0x29ffffff
        })

        // Draw the Crosshair
        val innerLinePadding = 2 * uiDensity
        // Each crosshair tick runs from 2 dp to 5 dp from the center, which leaves the sampled
        // point itself uncovered.
        val outerLineLength = 3 * uiDensity
        canvas.drawLine(
            centerX(), centerY() - innerLinePadding,
            centerX(), centerY() - (outerLineLength + innerLinePadding),
            tintCrosshairPaint())
        canvas.drawLine(
            centerX(), centerY() + innerLinePadding,
            centerX(), centerY() + (outerLineLength + innerLinePadding),
            tintCrosshairPaint())
        canvas.drawLine(
            centerX() - innerLinePadding, centerY(),
            centerX() - (outerLineLength + innerLinePadding), centerY(),
            tintCrosshairPaint())
        canvas.drawLine(
            centerX() + innerLinePadding, centerY(),
            centerX() + (outerLineLength + innerLinePadding), centerY(),
            tintCrosshairPaint())
        // Returns the pooled rect obtained for this draw, so it must not be used afterwards.
        recycle()
      }
    }
  }

  override fun onMotionEvent(touchEvent: TouchEvent) {
    val event = touchEvent.originalEvent
    val firstPoint = event.touchPoint()
    val loupeRect = updateLoupeRect()

    // Counts as a double tap when a pointer goes down within 150 ms of the last gesture start and
    // the first point lies within 20 dp of the origin.
    if (touchEvent.isPointerDown &&
        System.currentTimeMillis() - lastTouchTime < 150 &&
        20 * uiDensity > distance(0f, 0f, firstPoint.x, firstPoint.y)) {
      // Double tap
      val points = event.points
      val clampedPosX = clamp(points[0] - firstPoint.x, loupeRect.left, loupeRect.right)
      val clampedPosY = clamp(points[1] - firstPoint.y, loupeRect.top, loupeRect.bottom)
      pipetteState.setPosition(clampedPosX, clampedPosY)
    } else if (touchEvent.isStart) {
      lastTouchTime = System.currentTimeMillis()
      lastOffsetX = pipetteState.posX
      lastOffsetY = pipetteState.posY
    } else {
      // Example of overshoot: with a left bound of 0, lastOffsetX of 10 and a drag of -30, newX is
      // -20, so lastOffsetX becomes 30 and newX becomes 0; dragging back then moves the pipette at
      // once.
      var newX = (lastOffsetX + firstPoint.x)
      var newY = (lastOffsetY + firstPoint.y)

      if (loupeRect.left > newX) {
        lastOffsetX += loupeRect.left - newX
        newX = loupeRect.left
      }
      if (loupeRect.right < newX) {
        lastOffsetX += loupeRect.right - newX
        newX = loupeRect.right
      }
      if (loupeRect.top > newY) {
        lastOffsetY += loupeRect.top - newY
        newY = loupeRect.top
      }
      if (loupeRect.bottom < newY) {
        lastOffsetY += loupeRect.bottom - newY
        newY = loupeRect.bottom
      }

      // Each event moves the pipette halfway toward the target to smooth the motion; for example,
      // going from 100 toward 200 it lands at 150.
      pipetteState.setPosition(
              pipetteState.posX * 0.5f + newX * 0.5f,
              pipetteState.posY * 0.5f + newY * 0.5f)
    }
    pipetteState.enabled.set(true)

    // Both pooled objects are recycled here, so neither may be kept past this call.
    firstPoint.recycle()
    event.recycle()
    postInvalidateUi()
  }

  /**
   * Returns false for every click.
   */
  override fun doRespondOnClick(touchEvent: TouchEvent): Boolean {
    return false
  }

  override fun isRelativeToCrop() = false

  override fun setImageRect(rect: Rect) {
  }

}
