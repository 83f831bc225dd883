// Stand-in for the editor SDK's render requests and answers (SDK core, served by no registry; the
// files also name them rendering.* and requests.*, which point here). A request asks an operation
// chain for a region of the source image (in source pixels; none = the whole image) through the
// preview or the export chain; the result carries the texture an operation produced.
package request

import android.graphics.Bitmap
import android.graphics.RectF
import ly.img.android.opengl.textures.GlTexture

interface RequestedRegion {
  val isPreview: Boolean
  val isPreviewMode: Boolean
  val region: RectF?

  /** A final (non-preview-quality) request, whose result may be cached. */
  val isFinal: Boolean
    get() = !isPreviewMode

  // The layers: the size of the requested region in pixels.
  val width: Int
    get() = Math.round(region?.width() ?: 0f)

  val height: Int
    get() = Math.round(region?.height() ?: 0f)

  // The frame layer: the transformation from source to the requested stage (none for a
  // plain region).
  fun transformation(): android.graphics.Matrix = android.graphics.Matrix()

  // The brush layer: the transformation from the source to the requested stage (none:
  // identity), and the requested region (the whole image: empty).
  val matrix: android.graphics.Matrix
    get() = android.graphics.Matrix()

  val transform: RectF
    get() = region ?: RectF()
}

interface RequestInfo : RequestedRegion {
  fun toOperationRequest(): OperationRequest
}

class OperationRequest : RequestInfo {
  override var isPreview = false
  override var isPreviewMode = false
  @set:JvmName("assignRegion")
  override var region: RectF? = null

  fun setRegion(rect: RectF?) {
    region = rect?.let { RectF(it) }
  }

  fun copyFrom(other: RequestedRegion) {
    isPreview = other.isPreview
    isPreviewMode = other.isPreviewMode
    region = other.region?.let { RectF(it) }
  }

  override fun toOperationRequest() = this

  fun recycle() {}

  override fun equals(other: Any?) = other is RequestedRegion && other.isPreview == isPreview &&
      other.isPreviewMode == isPreviewMode && other.region == region

  override fun hashCode() = region.hashCode() * 31 + isPreview.hashCode() * 2 + isPreviewMode.hashCode()

  object pool {
    @JvmStatic
    fun obtain() = OperationRequest()
  }

  // The layers: the request's region (source pixels) and its size, and the transformation
  // from source to the requested stage.
  val previewMode: Boolean
    get() = isPreviewMode

  val regionRect: geometry.PooledRect
    get() = geometry.PooledRect.obtain().apply { region?.let { set(it) } }

  @JvmField val transformation = android.graphics.Matrix()

  val stageTransformation: android.graphics.Matrix
    get() = transformation

  fun setFrom(other: RequestedRegion) = copyFrom(other)

  // The frame layer: the request's stage transformation.
  override fun transformation(): android.graphics.Matrix = transformation

  // The brush layer: the request's transformation.
  override val matrix: android.graphics.Matrix
    get() = transformation
}

interface RequestResult {
  fun setTexture(texture: GlTexture)
  fun setComplete(complete: Boolean)
  fun toAnswer(): RenderAnswer
  fun recycle()
}

class RenderResult : RequestResult {
  @set:JvmName("assignTexture")
  var texture: GlTexture? = null
  var kind = RenderAnswer.Kind.None
  var width = 0
  var height = 0
  private var complete = true

  override fun setTexture(texture: GlTexture) {
    this.texture = texture
    kind = RenderAnswer.Kind.Texture
    width = texture.width
    height = texture.height
  }

  override fun setComplete(complete: Boolean) {
    this.complete = complete
  }

  override fun toAnswer() = RenderAnswer(kind, texture, complete)

  override fun recycle() {}

  object pool {
    @JvmStatic
    fun obtain() = RenderResult()
  }
}

class RenderAnswer(val kind: Kind, private val texture: GlTexture?, val isDone: Boolean) {
  enum class Kind { None, Texture }

  val isValid: Boolean
    get() = kind != Kind.None

  fun toTexture(): GlTexture = texture ?: throw IllegalStateException("The answer holds no texture")

  fun toBitmap(): Bitmap? = texture?.bitmap

  fun recycle() {}
}
