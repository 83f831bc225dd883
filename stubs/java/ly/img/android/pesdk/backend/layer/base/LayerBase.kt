// Stand-in for the editor SDK's LayerBase (SDK core, served by no registry; no file holds it under
// another name): the base of the layers a layer's settings create (BaseUiLayer, GlLayerBase). It
// holds the session, its EditorShowState and the UI density, whether the layer draws a UI, and asks
// the preview to draw the UI again (postInvalidateUi).
//
// The GL preview is not rebuilt (no GL context here). UiPreviewFrame stands for the part of its frame
// that the UI layers rely on: it draws the source image as the stage shows it (EditorShowState's
// transformation) on a canvas, reads the pixels under the colour pipette back into ColorPipetteState
// while the pipette is the active layer (as the preview reads its rendered frame), and draws the
// layer's UI on top.
package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class LayerBase(@JvmField val stateHandler: StateHandler) : LayerCallback {
  val showState: EditorShowState = stateHandler.getStateModel(EditorShowState::class.java)
  val uiDensity: Float = Resources.getSystem().displayMetrics.density

  /** Whether onDrawUI draws anything. */
  var willDrawUi = false

  var isAttached = false
    private set

  open fun onDrawUI(canvas: Canvas) {}

  override fun onSizeChanged(width: Int, height: Int) {}

  override fun onActivated() {}

  override fun onDeactivated() {}

  override fun onAttached(): Boolean {
    isAttached = true
    return true
  }

  override fun onDetached(): Boolean {
    isAttached = false
    return true
  }

  override fun isSelectable(): Boolean = false

  /** Asks the preview to draw the UI layers again (on the main thread, once per request burst). */
  fun postInvalidateUi() {
    if (!willDrawUi) return
    handler.removeCallbacks(drawFrame)
    handler.post(drawFrame)
  }

  private val handler = Handler(Looper.getMainLooper())
  private val drawFrame = Runnable { UiPreviewFrame.draw(this) }

  // The frame layer: whether the layer is the session's active one (its settings active in
  // the layer list), and a touch that the layer itself does not handle.
  open val isEnabled: Boolean
    get() = stateHandler.getStateModel(ly.img.android.pesdk.backend.model.state.LayerListSettings::class.java)
        .let { it.activeUiLayer ?: it.activeLayer }?.layer === this

  override fun onMotionEvent(event: ly.img.android.pesdk.utils.TouchEvent) {}

  /** A click on a layer that takes no touches selects nothing. */
  override fun doRespondOnClick(event: ly.img.android.pesdk.utils.TouchEvent): Boolean = false
}

/** The preview's frame as far as the UI layers see it (see the file's header). */
object UiPreviewFrame {
  private var decodedSource: ImageSource? = null
  private var decoded: Bitmap? = null

  /** The source image in full, decoded once per source. */
  private fun sourceBitmap(source: ImageSource): Bitmap? {
    if (decodedSource !== source) {
      decodedSource = source
      decoded = source.getBitmap(source.size.width, source.size.height, false, null)
    }
    return decoded
  }

  fun draw(layer: LayerBase) {
    val showState = layer.showState
    val image = layer.stateHandler.getStateModel(LoadState::class.java).imageSource?.let { sourceBitmap(it) }
    val transformation = showState.getTransformation()
    val stage = Rect(showState.stageRect).takeUnless { it.isEmpty }
        ?: image?.let { Rect(0, 0, it.width, it.height) } ?: return
    val frame = Bitmap.createBitmap(stage.width().coerceAtLeast(1), stage.height().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(frame)
    if (image != null) {
      canvas.drawBitmap(image, transformation, null)
      readPipette(layer.stateHandler.getStateModel(ColorPipetteState::class.java), image, transformation)
    }
    transformation.recycle()
    layer.onDrawUI(canvas)
  }

  /** The pixels of the image under the pipette's stage position: the loupe's bitmap and its centre's colour. */
  private fun readPipette(pipette: ColorPipetteState, image: Bitmap, transformation: Matrix) {
    if (!pipette.isActiveLayer || pipette.posX < 0 || pipette.posY < 0) return
    val inverse = Matrix()
    if (!transformation.invert(inverse)) return
    val point = floatArrayOf(pipette.posX, pipette.posY)
    inverse.mapPoints(point)
    val x = point[0].toInt().coerceIn(0, image.width - 1)
    val y = point[1].toInt().coerceIn(0, image.height - 1)
    val half = LOUPE_PIXELS / 2
    val loupe = Bitmap.createBitmap(LOUPE_PIXELS, LOUPE_PIXELS, Bitmap.Config.ARGB_8888)
    for (dy in -half..half) for (dx in -half..half) {
      val sx = (x + dx).coerceIn(0, image.width - 1)
      val sy = (y + dy).coerceIn(0, image.height - 1)
      loupe.setPixel(dx + half, dy + half, image.getPixel(sx, sy))
    }
    pipette.sampleLock.lock()
    try {
      pipette.bitmap = loupe
      pipette.sampleSize = LOUPE_PIXELS
      pipette.sampledColor = image.getPixel(x, y)
    } finally {
      pipette.sampleLock.unlock()
    }
    pipette.colorHelper.dispatchEvent()
  }

  private const val LOUPE_PIXELS = 9
}
