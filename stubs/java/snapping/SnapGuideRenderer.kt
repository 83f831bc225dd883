// Stand-in for the editor SDK's SnapGuideRenderer (SDK core, served by no registry; no file of the
// project holds it under another name; written from the text layer's calls): snaps a sprite moved
// on the screen to the stage's centre lines and padded edges and its rotation to the given angles,
// each within the snap range (dp, or degrees for angles), and draws the guides that caught it.
package snapping

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TransformInfo

class SnapGuideRenderer(
  private val range: Float,
  private val paddingTop: Float,
  private val paddingLeft: Float,
  private val paddingRight: Float,
  private val paddingBottom: Float,
  private val snapToVerticalCenter: Boolean,
  private val snapToHorizontalCenter: Boolean,
  private val angles: FloatArray,
  @Suppress("UNUSED_PARAMETER") stateHandler: StateHandler
) {
  private val density = Resources.getSystem().displayMetrics.density
  private var guideX: Float? = null
  private var guideY: Float? = null
  private val paint = Paint().apply {
    color = 0x80FFFFFF.toInt()
    strokeWidth = density
  }

  /** Of the (guide line, snapped value) targets, the one that moves [value] least, within reach. */
  private fun snap(value: Float, targets: List<Pair<Float, Float>>): Pair<Float, Float>? =
      targets.filter { Math.abs(it.second - value) <= range * density }.minByOrNull { Math.abs(it.second - value) }

  /** x of the sprite's centre, snapped to the stage's vertical centre line, or its bounds' edge to a padded stage edge. */
  fun snapX(x: Float, stage: RectF, bounds: RectF): Float {
    val hit = snapAxis(x, stage.left + paddingLeft * stage.width(), stage.right - paddingRight * stage.width(),
        bounds.left, bounds.right, stage.centerX().takeIf { snapToVerticalCenter })
    guideX = hit?.first
    return hit?.second ?: x
  }

  fun snapY(y: Float, stage: RectF, bounds: RectF): Float {
    val hit = snapAxis(y, stage.top + paddingTop * stage.height(), stage.bottom - paddingBottom * stage.height(),
        bounds.top, bounds.bottom, stage.centerY().takeIf { snapToHorizontalCenter })
    guideY = hit?.first
    return hit?.second ?: y
  }

  /** On one axis: the bounds' low / high edge to the padded stage edge [low] / [high], or [value] to the [center] line. */
  private fun snapAxis(value: Float, low: Float, high: Float, boundsLow: Float, boundsHigh: Float, center: Float?) =
      snap(value, listOf(low to value + (low - boundsLow), high to value + (high - boundsHigh)) + listOfNotNull(center?.let { it to it }))

  fun startSnapX(x: Float, stage: RectF, bounds: RectF) = snapX(x, stage, bounds)

  fun startSnapY(y: Float, stage: RectF, bounds: RectF) = snapY(y, stage, bounds)

  /** The rotation snapped to the nearest angle within range, while [enabled]. */
  fun snapRotation(rotation: Float, @Suppress("UNUSED_PARAMETER") gestureAngle: Float, enabled: Boolean): Float {
    if (!enabled) return rotation
    val turned = ((rotation % 360f) + 360f) % 360f
    val angle = angles.filter { Math.abs(it - turned) <= range }.minByOrNull { Math.abs(it - turned) } ?: return rotation
    return rotation + (angle - turned)
  }

  fun startSnapRotation(rotation: Float, gestureAngle: Float) = snapRotation(rotation, gestureAngle, true)

  fun resetSnapping() {
    guideX = null
    guideY = null
  }

  /** The guide lines that caught the sprite, across the stage. */
  fun drawSnapGuides(canvas: Canvas, vector: TransformInfo, screenBounds: RectF, rotatedScreenBounds: RectF, stage: RectF) {
    guideX?.let { canvas.drawLine(it, stage.top, it, stage.bottom, paint) }
    guideY?.let { canvas.drawLine(stage.left, it, stage.right, it, paint) }
  }
}
