/*
 * Drives export as a GL operation. While an export runs, each doOperation call creates a saver if
 * none is stored, has it do one chunk of work, draws that chunk's texture to the preview and flags
 * itself dirty until the saver reports it is finished. On finish it notifies listeners, posts the
 * finish task to the main thread, clears the gallery pending flag, dispatches EXPORT_DONE and
 * drops the saver. Outside an export it passes the source through at full image size. GL context
 * loss is recorded in onRelease and reported to the saver on the next call.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.Keep
import app.editor.ExportFinishTask
import editor.license.SdkUtils
import request.OperationRequest
import request.RequestedRegion
import ly.img.android.opengl.programs.GlProgramShapeDraw
import geometry.MatrixPool
import geometry.PooledRect
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.canvas.GlRect
import canvas.ImageSourceViewCallable
import java.util.concurrent.atomic.AtomicInteger
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver
import ly.img.android.pesdk.backend.operator.rox.saver.PngExportSaver
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo
import ly.img.android.pesdk.utils.SurfaceRenderingRelease
import ly.img.android.pesdk.utils.ThreadUtils

@Keep
class RoxSaveOperation : RoxGlOperation() {
  /**
   * Process-wide counters shared by every instance. Each acquire only increments and each release
   * only decrements, with no clamping, so calls must be paired.
   */
  companion object {
    @JvmField
    val instancedForceLowPriority = AtomicInteger(0)
    private val backgroundTaskCount = AtomicInteger(0)

    @JvmStatic
    fun acquireBackgroundEncoding() {
      backgroundTaskCount.incrementAndGet()
    }

    @JvmStatic
    fun releaseBackgroundEncoding() {
      backgroundTaskCount.decrementAndGet()
    }

    /**
     * True while at least one acquireBackgroundEncoding call has no matching release.
     */
    @JvmStatic
    fun backgroundEncodingIsRunning(): Boolean {
      return backgroundTaskCount.get() > 0
    }

    @JvmStatic
    fun acquireLowPriorityBackgroundEncoding() {
      instancedForceLowPriority.incrementAndGet()
    }

    @JvmStatic
    fun releaseLowPriorityBackgroundEncoding() {
      instancedForceLowPriority.decrementAndGet()
    }
  }

  override val estimatedMemoryConsumptionFactor = 0.0f

  private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
  private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
  private val saveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
  private val saveSettings: SaveSettings by lazy { stateHandler.getStateModel(SaveSettings::class.java) }
  private val editorSaveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }

  private val screenShape by SetupInit { GlRect() }
  private val drawToScreenProgram by SetupInit { GlProgramShapeDraw() }

  /**
   * Set when an export's first chunk runs and cleared when it finishes, so the surface rendering
   * count is raised and released once per export.
   */
  private var isStarted = false
  /**
   * Set by onRelease so the next doOperation tells the saver that a new GL context exists.
   */
  private var contextLost = false

  /**
   * Builds a saver only when none is stored, so one saver lasts across all chunks of an export.
   * Video sources get RoxSaverVideo by reflection, and any exception there falls back to PNG.
   * Images use the resolved format, and any format other than JPEG or PNG throws.
   */
  private fun initSaver() {
    if (saveState.exportSaver == null) {
      val saver = when {
        // first check if we have a video
        loadState.sourceType == LoadState.SourceType.VIDEO -> try {
          RoxSaverVideo::class.java.getConstructor(RoxSaveOperation::class.java).newInstance(this) as AbstractRoxSaver
        } catch (e: Exception) {
          PngExportSaver(this)
        }
        else -> when (editorSaveState.resolveExportFormat()) {
          EditorSaveState.SaveImageFormat.JPEG -> RoxSaverJPEG(this)
          EditorSaveState.SaveImageFormat.PNG -> PngExportSaver(this)
          else -> throw RuntimeException("Can not save unknown format")
        }
      }
      saveState.exportSaver = saver
    }
  }

  /**
   * @param requested The request inputs to react on.
   * @return The source **GlTexture** for the requested region, or null while exporting.
   */
  override fun doOperation(requested: RequestedRegion): GlTexture? {
    if (contextLost) {
      contextLost = false
      saveState.exportSaver?.onGlContextCreated()
    }
    return if (editorSaveState.isExportRunning) {
      // Request image in final format
      if (!isStarted) {
        isStarted = true
        if (!isHeadlessRendered) ThreadUtils.glSupervisorInstance.surfacesRenderingCount.getAndIncrement()
        initSaver()
      }

      val saver = saveState.exportSaver ?: throw RuntimeException("Export Saver lost")

      // Priority is never low while the editor is visible. Otherwise it is low only when both
      // counters are above zero, so forceLowPriority 1 with no background encodings still gives
      // normal priority.
      saver.setLowPriority(if (showState.isEditorVisible) false else instancedForceLowPriority.get() > 0 && backgroundTaskCount.get() > 0)

      val glTextureResult: GlTexture? = saver.doAChunkOfWork()
      glTextureResult?.let {
        showTextureInPreview(it)
      }

      val imageExport = editorSaveState

      // The finish steps run in this order: listener, main-thread callback, running flag cleared,
      // pending flag, EXPORT_DONE event, then surface release and saver reset.
      if (saver.isFinished) {
        saveSettings.getExportDoneListener()?.onExportDone()
        if (imageExport.exportFinishCallback != null) {
          val loadSettings = imageExport.getStateModel(LoadSettings::class.java)
          val soureUri = loadSettings.source
          val resultUri = imageExport.outputUri
          val handler = imageExport.getExportHandler()
          ThreadUtils.postToMainThread(ExportFinishTask(imageExport, handler, soureUri, resultUri))
        }

        imageExport.isExportRunning = false

        val resultUri = imageExport.outputUri
        val saveOptions = imageExport.getStateModel(SaveSettings::class.java)
        val hasSDCardOption = saveOptions.outputTypeValue == OutputType.GALLERY_URI
        // Setting IS_PENDING to 0 releases a MediaStore entry so other apps can see it. This runs
        // only for gallery output on Android Q or later, and any error is swallowed.
        if (hasSDCardOption && resultUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          val value = ContentValues()
          value.put(MediaStore.Images.Media.IS_PENDING, 0)
          try {
            SdkUtils.getContext().contentResolver.update(resultUri, value, null, null)
          } catch (e: Throwable) {
            // A failed update of the pending flag is ignored.
          }
        }

        imageExport.dispatchEvent("EditorSaveState.EXPORT_DONE", false)

        // Matches the increment made when the export started. For headless rendering, neither the
        // increment nor the release happens.
        if (isStarted) {
          isStarted = false
          if (!isHeadlessRendered) ThreadUtils.glSupervisorInstance.post(SurfaceRenderingRelease)
        }
        // Clearing the saver lets the next export build a fresh one in initSaver.
        saveState.exportSaver = null
        null
      } else {
        // While chunks remain, flag dirty so another render pass runs the next chunk; null is
        // returned meanwhile.
        flagAsDirty()
        null
      }
    } else {
      // Requests the source in non-preview mode over the whole image from the origin, whatever
      // region was asked for. For example, a 4000x3000 image gives region 0,0,4000,3000. The
      // pooled request is recycled after use.
      val fxRequest: OperationRequest = OperationRequest.pool.obtain()
      fxRequest.copyFrom(requested)
      fxRequest.isPreviewMode = false
      fxRequest.setRegion(PooledRect.obtain(0, 0, showState.imageRect.width(), showState.imageRect.height()))
      val glTextureResult = requestSourceAsTexture(fxRequest)
      fxRequest.recycle()
      glTextureResult
    }
  }

  override fun onRebound() {
    super.onRebound()
  }

  /**
   * Tells the saver its GL context is gone and marks contextLost so the context can be
   * re-announced later.
   */
  override fun onRelease() {
    super.onRelease()
    contextLost = true
    saveState.exportSaver?.onGlContextDestroyed()
  }

  /**
   * This used to show preview frames to the user.
   *
   * @param texture     that will be displayed
   * @param destination if null, the screen shape is fitted to the current preview
   */
  fun showTextureInPreview(texture: GlTexture, destination: PooledRect? = null) {
    // Draws nothing unless a preview view is still referenced.
    if (showState.previewViewReference.get() != null) {

      if (destination == null) {
        // The screen and fit rects are linked onto the pool chain, so recycling the matrix pool at
        // the end frees them together.
        val matrixPool = MatrixPool.pool.obtain()
        // The rects are linked into the pool chain and recycled together with it.
        val screenRect = showState.obtainScreenRect()
        matrixPool.chainTail.linkNext(screenRect)
        matrixPool.chainTail = screenRect
        // Fits the image's aspect ratio inside the screen rect.
        val imageRect = PooledRect.obtainFitRect(screenRect.width(), screenRect.height(), showState.imageRect.width(), showState.imageRect.height())
        matrixPool.chainTail.linkNext(imageRect)
        matrixPool.chainTail = imageRect
        // Swapping top and bottom flips the shape vertically; for example, 0,10,100,90 becomes
        // 0,90,100,10.
        imageRect.set(imageRect.left, imageRect.bottom, imageRect.right, imageRect.top)
        // Throws IllegalStateException if there is no current viewport.
        screenShape.setShape(
          imageRect,
          null,
          ImageSourceViewCallable.currentViewport?.viewportRect?.width() ?: throw IllegalStateException("No current Viewport"),
          ImageSourceViewCallable.currentViewport?.viewportRect?.height() ?: throw IllegalStateException("No current Viewport")
        )
        matrixPool.recycle()
      }

      // The program must be enabled before its image uniform is set and the shape drawn, and
      // disabled afterwards.
      screenShape.enable(drawToScreenProgram)
      drawToScreenProgram.setUniformImage(texture)
      screenShape.draw()

      screenShape.disable()
    }
  }

  override fun glSetup() = true
}
