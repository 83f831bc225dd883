// Stand-in for the editor SDK's export saver base (SDK core, served by no registry; the project
// holds only its PNG saver): the save operation hands it one chunk of work per render pass; the
// first chunk starts the export, a chunk answering DONE finishes it. Tiles of the edited image come
// from the save operation's export chain.
package ly.img.android.pesdk.backend.operator.rox.saver

import geometry.PooledRect
import kotlin.reflect.KProperty
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import request.OperationRequest

abstract class AbstractRoxSaver(val operation: RoxSaveOperation) {
  enum class ChunkResult { INIT_PHASE, PROCESSING, DONE }

  val stateHandler
    get() = operation.stateHandler

  var isFinished = false
    private set
  private var started = false
  private var chunkIndex = 0
  private var previewTexture: GlTexture? = null
  var isLowPriority = false
    private set

  fun setLowPriority(lowPriority: Boolean) {
    isLowPriority = lowPriority
  }

  /** Starts the export on the first call, then processes the next chunk. */
  fun doAChunkOfWork(): GlTexture? {
    if (!started) {
      started = true
      startExport()
    }
    startChunkBench()
    when (processChunk(chunkIndex)) {
      ChunkResult.DONE -> {
        finishingExport()
        isFinished = true
      }
      ChunkResult.PROCESSING -> chunkIndex++
      ChunkResult.INIT_PHASE -> interruptChunkBench()
    }
    return previewTexture
  }

  /** The edited image's [region] (source pixels) from the export chain; null while it is not done. */
  protected fun requestTile(region: PooledRect): GlTexture? {
    val request = OperationRequest.pool.obtain()
    request.isPreview = false
    request.isPreviewMode = false
    request.setRegion(region)
    val texture = operation.requestSourceAsTextureIfDone(request)
    request.recycle()
    return texture
  }

  protected fun updatePreviewTexture(texture: GlTexture) {
    previewTexture = texture
  }

  open fun onGlContextCreated() {}

  open fun onGlContextDestroyed() {}

  protected abstract fun startExport()
  protected abstract fun processChunk(chunkIndex: Int): ChunkResult
  protected abstract fun finishingExport()
  protected abstract fun startChunkBench()
  protected abstract fun interruptChunkBench()

  /** A value made by [factory] on first read. */
  class Delegate<T>(private val factory: () -> T) {
    private var value: Any? = null
    private var made = false

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
      if (!made) {
        value = factory()
        made = true
      }
      return value as T
    }
  }
}
