// Stand-in for the editor SDK's EditorShowState (SDK core, served by no registry): what the editor
// screen shows: whether it is ready and active, the image and stage rectangles, the canvas mode,
// the stage overlap of the open tool, and the preview an export waits for.
package ly.img.android.pesdk.backend.model.state

import android.graphics.Rect
import java.util.concurrent.atomic.AtomicReference
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class EditorShowState : ImglyState() {
  var isReady = false
  var isActive = false
  val imageRect = Rect()
  val previewRect = Rect()
  @JvmField val stageRect = Rect()
  @JvmField var canvasMode = 0
  var stageOverlap = 0

  /** A preview that must finish before an export starts; the export marks it waiting. */
  class PendingPreview { var isWaiting = false }
  val pendingPreview = AtomicReference<PendingPreview?>(null)

  companion object {
    const val CANVAS_MODE_OVERLAY = 1
  }

  // Export: the shown image region (the crop, in source pixels), the screen and the preview view.
  /** The image region an export renders: the transform's crop. */
  fun obtainViewportRect(): geometry.PooledRect =
      getStateModel(TransformSettings::class.java).getCropRect(geometry.PooledRect.obtain())

  fun obtainScreenRect(): geometry.PooledRect = geometry.PooledRect.obtain().apply { set(previewRect) }

  /** The preview view drawing the editor, none while no preview runs. */
  val previewViewReference = java.lang.ref.WeakReference<android.view.View?>(null)

  val isEditorVisible: Boolean
    get() = isActive

  // The UI layers: the image as the preview shows it. The image is fitted, centred, into
  // the stage; while no stage is laid out (no preview draws here) it is shown 1:1.
  private fun shownImageBounds(): android.graphics.RectF {
    if (!imageRect.isEmpty) return android.graphics.RectF(imageRect)
    val size = getStateModel(LoadState::class.java).imageSource?.size
    return if (size == null) android.graphics.RectF() else android.graphics.RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
  }

  /** The matrix from image pixels to the stage. */
  fun getTransformation(): geometry.Matrix2 = geometry.Matrix2.obtain().apply {
    val image = shownImageBounds()
    if (!stageRect.isEmpty && !image.isEmpty) {
      setRectToRect(image, android.graphics.RectF(stageRect), android.graphics.Matrix.ScaleToFit.CENTER)
    }
  }

  /** The image's bounds on the stage through [transform]. */
  fun transformRect(rect: android.graphics.RectF, transform: android.graphics.Matrix) {
    rect.set(shownImageBounds())
    transform.mapRect(rect)
  }

  /** The stage's part above the open tool. */
  fun getVisibleRect(rect: android.graphics.RectF) {
    rect.set(stageRect)
    rect.bottom -= stageOverlap
  }

  /** The image-to-stage matrix, obtained for the caller to recycle (UILayer). */
  fun obtainWorldTransformation(): geometry.Matrix2 = getTransformation()

  // The layer combination: the stage's display flags (16: the main view shows the stage,
  // 32: inner views are shown) and the stage designer, none of them set while no preview runs.
  private var flags = 0
  var stageDesignerEnabled = false

  fun hasFlag(flag: Int): Boolean = flags and flag == flag

  // The sprite layers (issues 12/13): the visible stage (above the open tool) as a pooled rect; the
  // image's bounds on the stage while no stage is laid out.
  fun obtainVisibleStageRect(): geometry.PooledRect = geometry.PooledRect.obtain().also {
    if (stageRect.isEmpty) transformRect(it, getTransformation()) else getVisibleRect(it)
  }

  // The frame layer: the image's area on the stage (the area the frame covers), the stage
  // told to follow a changed crop (the transformation is computed from the image and the stage, so a
  // refresh or a zoom to a rect announces it again), and the padding a zoom keeps: the stage part the
  // open tool covers.
  fun obtainVisibleArea(): geometry.PooledRect =
      geometry.PooledRect.obtain().also { transformRect(it, getTransformation()) }

  fun refreshStage(@Suppress("UNUSED_PARAMETER") force: Boolean) {
    dispatchEvent("EditorShowState.TRANSFORMATION", false)
  }

  fun zoomTo(@Suppress("UNUSED_PARAMETER") rect: android.graphics.RectF, @Suppress("UNUSED_PARAMETER") padding: Float,
      @Suppress("UNUSED_PARAMETER") animate: Boolean) {
    dispatchEvent("EditorShowState.TRANSFORMATION", false)
  }

  fun currentZoomPadding(): Float = stageOverlap.toFloat()
}
