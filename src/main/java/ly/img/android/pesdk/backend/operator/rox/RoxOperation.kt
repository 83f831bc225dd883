/*
 * Runs one step of a render pipeline in which operations form two linked chains, one for preview
 * and one for export. Rendering is pulled from the end: the last operation renders, and its
 * doOperation gets source images through the requestSource methods, which render the previous
 * operation in turn. Each operation caches the result of its last final request and reuses it
 * while neither it nor any preview predecessor is dirty. Values declared through SetupInit are
 * computed before the first render and again after onRelease.
 */
package ly.img.android.pesdk.backend.operator.rox

import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.Stateful
import request.OperationRequest
import request.RenderAnswer
import request.RenderResult
import request.RequestInfo
import request.RequestResult
import request.RequestedRegion
import android.graphics.Bitmap
import android.util.Log
import editor.license.SdkUtils
import base.BaseOperation
import ly.img.android.opengl.textures.GlTexture
import kotlin.math.max

abstract class RoxOperation() : BaseOperation(), Stateful {

  override lateinit var stateHandler: StateHandler
  private var callback: Callback2? = null
  val uiDensity: Float = SdkUtils.getResources().displayMetrics.density

  /**
   * True if the owning operator renders headless.
   */
  var isHeadlessRendered: Boolean = false

  /**
   * Largest estimatedMemoryConsumptionFactor of this operation and all its preview predecessors,
   * starting from 0; factors 1.5, 3 and 2 along the chain give 3.
   */
  val necessaryMemory
    get() = run {
      var o: RoxOperation? = this
      var pMem = 0f

      do {
        o?.also { pMem = max(pMem, it.estimatedMemoryConsumptionFactor) }
        o = o?.prevOperation
      } while (o != null)

      pMem
    }

  // Caching also requires that no previous operation refuses it; the first operation has none.
  var canCache: Boolean = true
    get() {
      return field && prevOperation?.canCache != false
    }

  var isDirty: Boolean = true

  /**
   * Setting a successor also points its prevOperation back here, so the chain can be walked in
   * both directions.
   */
  var nextOperation: RoxOperation? = null
    set(value) {
      value?.prevOperation = this
      field = value
    }

  /**
   * Same linking as nextOperation, but for the export chain.
   */
  var nextExportOperation: RoxOperation? = null
    set(value) {
      value?.prevExportOperation = this
      field = value
    }

  private var prevOperation: RoxOperation? = null
  private var prevExportOperation: RoxOperation? = null

  /**
   * Reset to true by onRelease, so the next render runs the setup blocks and setup() again.
   */
  var needSetup: Boolean = true
    private set

  /**
   * Holds the last final result together with the region it was rendered for, which isDirtyFor
   * compares against.
   */
  var cache: RenderResult = RenderResult.pool.obtain()
  var cachedRequest: OperationRequest = OperationRequest.pool.obtain()
  private val sourceTextureId = -1

  /**
   * Tells whether a source exists in the chain selected by isExport.
   */
  fun hasPrevOperation(isExport: Boolean) = !isExport && prevOperation != null
    || isExport && prevExportOperation != null

  fun setCallback(callback: Callback2) {
    this.callback = callback
  }

  fun last(): RoxOperation {
    return nextOperation?.last() ?: this
  }

  fun lastAtExport(): RoxOperation {
    return nextExportOperation?.lastAtExport() ?: this
  }

  open fun flagAsDirty() {
    isDirty = true
    callback?.onDirty(this)
  }

  open fun onOperatorReleased() {
  }

  override fun onRelease() {
    needSetup = true
    isDirty = true
  }

  abstract fun doOperation(requested: RequestedRegion, result: RequestResult)

  abstract fun setup()

  /**
   * Sets up lazily, then either runs doOperation into a pooled result or copies the cached fields
   * into it.
   */
  open fun render(requested: RequestedRegion): RequestResult {
    if (needSetup) {
      // Setup blocks run before setup(), so setup() can read the delegated values.
      setupBlocks.forEach {
        it.value = it.initializer()
      }
      needSetup = false
      setup()
    }

    val queuedRequests = RenderResult.pool.obtain()

    if (isDirtyFor(requested)) {

      // Cleared before doOperation, so a flagAsDirty raised during the operation keeps it dirty
      // for the next render.
      isDirty = false

      doOperation(requested, queuedRequests)

      // Only final requests on a cacheable chain are stored; the cache refers to the same texture
      // object as the result.
      if (canCache && requested.isFinal) {
        cache.texture = queuedRequests.texture
        cache.kind = queuedRequests.kind
        cache.width = queuedRequests.width
        cache.height = queuedRequests.height
        cachedRequest.copyFrom(requested)
      }
    } else {
      queuedRequests.texture = cache.texture
      queuedRequests.kind = cache.kind
      queuedRequests.width = cache.width
      queuedRequests.height = cache.height
    }

    return queuedRequests
  }

  open fun isDirtyFor(requested: RequestedRegion): Boolean {
    // Any of these forces a re-render; an empty cache (kind None) or a request different from the
    // cached one counts as dirty.
    val dirtyByReq = !canCache || isDirty || !requested.isFinal ||
      cache.kind == RenderAnswer.Kind.None || cachedRequest != requested

    // Recurses through prevOperation only, so every preview predecessor must also be clean for the
    // cache to be used.
    return dirtyByReq || prevOperation?.isDirtyFor(requested) == true
  }

  open fun requestSourceAnswer(requestI: RequestInfo): RenderAnswer {
    val request = requestI.toOperationRequest()

    // The predecessor is chosen by whether the request is a preview.
    return if (request.isPreview) {
      prevOperation
    } else {
      prevExportOperation
    }?.render(request)?.toAnswer() ?: run {
      Log.e(
        "Error",
        "Missing previous operation for \"${
          this.javaClass.simpleName
        }\", please specify a start operation e.g. a loader or a content generator"
      )

      prevOperation!!.render(request).toAnswer()
    }
  }

  open fun requestSourceAsBitmap(requestI: RequestInfo): Bitmap? {
    val answer = requestSourceAnswer(requestI)

    val bitmap = answer.toBitmap()
    // The answer is recycled once converted, so callers only keep the bitmap.
    answer.recycle()

    return bitmap
  }

  open fun requestSourceAsTexture(requestI: RequestInfo): GlTexture {
    val answer = requestSourceAnswer(requestI)

    val texture = answer.toTexture()
    answer.recycle()

    return texture
  }

  open fun requestSourceAsTextureIfDone(requestI: RequestInfo): GlTexture? {
    val answer = requestSourceAnswer(requestI)

    // Only an answer that reports isDone is turned into a texture.
    val texture = if (answer.isDone) answer.toTexture() else null
    answer.recycle()

    return texture
  }

  open fun requestSourceAsTextureOrNull(requestI: RequestInfo): GlTexture? {
    val answer = requestSourceAnswer(requestI)

    // A None answer gives null instead of a texture.
    val texture = if (answer.kind != RenderAnswer.Kind.None) answer.toTexture() else null
    answer.recycle()

    return texture
  }

  fun sourceTextureAsRequested(dependOn: RequestedRegion): GlTexture {
    val request = OperationRequest.pool.obtain()
    request.copyFrom(dependOn)
    val texture = requestSourceAsTexture(request)
    request.recycle()

    return texture
  }

  fun sourceTextureAsRequestedOrNull(dependOn: RequestedRegion): GlTexture? {
    // Returns null without building a request when hasPrevOperation reports no source for this
    // region. Like requestSourceAnswer, it asks the preview chain for a preview request and the
    // export chain otherwise.
    return if (hasPrevOperation(!dependOn.isPreview)) {
      val request = OperationRequest.pool.obtain()
      request.copyFrom(dependOn)
      val texture = requestSourceAsTextureOrNull(request)
      request.recycle()

      texture
    } else null
  }

  override fun toString(): String {
    return "RoxOperation{id=${javaClass.name}}"
  }

  /**
   * The block runs with the copied request as receiver, so the caller can change the region before
   * the source renders.
   */
  fun requestSourceAsTexture(dependOn: RequestedRegion, block: RequestInfo.() -> Unit): GlTexture {
    val request = OperationRequest.pool.obtain()
    request.copyFrom(dependOn)
    request.block()
    val texture = requestSourceAsTexture(request)
    request.recycle()

    return texture
  }

  fun render(isPreview: Boolean) {
    // Any operation may be asked to render; it forwards to the tail of the matching chain, which
    // pulls the rest.
    if ((if (isPreview) nextOperation else nextExportOperation) != null) {
      if (isPreview) {
        last().render(true)
      } else {
        lastAtExport().render(false)
      }
      return
    }

    val request = OperationRequest.pool.obtain()

    request.apply {
      this.isPreview = isPreview
    }

    // The result is recycled at once; the render is done for its effects along the chain.
    render(request).recycle()
    request.recycle()
  }

  private val setupBlocks = mutableListOf<SetupInit<*>>()
  abstract val estimatedMemoryConsumptionFactor: Float

  object Uninitialized

  interface Callback2 {
    fun onDirty(operation: RoxOperation)
  }

  /**
   * Property delegate whose value is filled by render before setup(), not when it is declared.
   */
  inner class SetupInit<T : Any>(
    val initializer: () -> T
  ) {
    var value: Any? = Uninitialized

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value as T

    init {
      // Registers with the owning operation so render can run every initializer.
      setupBlocks.add(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString() = (value as T).toString()
  }
}
