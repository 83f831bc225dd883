// Stand-in for the editor SDK's ImageSource (SDK core, served by no registry): an image given by a
// drawable resource, resolved with the editor's themed context (set by the editor activity) when
// one is set, else with the editor's UI context or the app context; or an image given by a Uri
// (the editor's source), whose bounds are decoded to tell whether it is a supported image and its size.
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes
import app.media3.ImageSize
import editor.license.SdkUtils
import java.io.FileInputStream
import java.io.InputStream

class ImageSource private constructor(@DrawableRes val resourceId: Int, val uri: Uri?) : android.os.Parcelable {

  fun getDrawable(): Drawable? = (themeWrapper ?: ly.img.android.pesdk.ui.activity.EditorUiContext.get() ?: SdkUtils.getContext()).getDrawable(resourceId)

  private val bounds: BitmapFactory.Options by lazy {
    BitmapFactory.Options().apply {
      inJustDecodeBounds = true
      try {
        open()?.use { BitmapFactory.decodeStream(it, null, this) }
      } catch (e: Exception) {
        outWidth = -1
      }
    }
  }

  private fun open(): InputStream? {
    val uri = uri ?: return SdkUtils.getContext().resources.openRawResource(resourceId)
    return if (uri.scheme == "file" || uri.scheme == null) FileInputStream(uri.path!!)
    else SdkUtils.getContext().contentResolver.openInputStream(uri)
  }

  /** Whether the source decodes as an image. */
  fun isSupportedImage(): Boolean = bounds.outWidth > 0 && bounds.outHeight > 0

  /** The image's size in pixels, empty when it does not decode. */
  val size: ImageSize
    get() = canvasDrawable?.size ?: if (isSupportedImage()) (nativeDecoder?.size ?: ImageSize(bounds.outWidth, bounds.outHeight)) else ImageSize.EMPTY

  /** The image's MIME type (e.g. image/jpeg), null when it does not decode. */
  val mimeType: String?
    get() = bounds.outMimeType

  // Views: the context a view resolves the image in, and what the image is.
  private var viewContext: Context? = null

  fun setContext(context: Context) {
    viewContext = context
  }

  private fun drawable(): Drawable? = viewContext?.getDrawable(resourceId) ?: getDrawable()

  fun hasResourceId(): Boolean = resourceId != 0

  /** A drawable resource is shown as it is; an image by Uri is loaded first. */
  val isStaticImage: Boolean
    get() = hasResourceId()

  /** The file format of the image (GIF for an animated one). */
  val imageFormat: ImageFileFormat
    get() = if (mimeType == "image/gif") ImageFileFormat.GIF else ImageFileFormat.OTHER

  /** Whether the drawable changes with the view's state (a state list). */
  fun isStateful(): Boolean = hasResourceId() && drawable()?.isStateful == true

  fun createStateListDrawable(size: ImageSize): Drawable? = drawable()?.also { it.setBounds(0, 0, size.width, size.height) }

  /** The image drawn at [width] x [height] (the drawable in the view's [state]). */
  fun getBitmap(width: Int, height: Int, @Suppress("UNUSED_PARAMETER") filter: Boolean, state: IntArray?): android.graphics.Bitmap? {
    if (!hasResourceId()) return decodeImage()?.let { android.graphics.Bitmap.createScaledBitmap(it, width, height, true) }
    val drawable = drawable() ?: return null
    if (state != null) drawable.state = state
    val bitmap = android.graphics.Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, bitmap.width, bitmap.height)
    drawable.draw(android.graphics.Canvas(bitmap))
    return bitmap
  }

  companion object {
    private var themeWrapper: Context? = null

    @JvmStatic
    fun create(@DrawableRes resourceId: Int) = ImageSource(resourceId, null)

    @JvmStatic
    fun create(uri: Uri) = ImageSource(0, uri)

    @JvmStatic
    fun setContextThemeWrapper(wrapper: Context?) {
      themeWrapper = wrapper
    }

    // Parcelling, for the assets that carry an image (the overlay asset).
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<ImageSource> {
      override fun createFromParcel(parcel: android.os.Parcel) =
          ImageSource(parcel.readInt(), parcel.readParcelable(Uri::class.java.classLoader, Uri::class.java))
      override fun newArray(size: Int) = arrayOfNulls<ImageSource>(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeInt(resourceId)
    dest.writeParcelable(uri, flags)
  }

  // The sticker import's picked images: whether the image is to be shown upright by its EXIF
  // orientation (a photo taken turned), as the editor's decoders read it.
  var isExifRotationFixed = false
    private set

  fun fixExifRotation() {
    isExifRotationFixed = true
  }

  // The layers: the image at a size (no drawable state), and the part of the image drawn
  // at [rect] that lies inside [region], as a bitmap of the region's size.
  fun getBitmap(width: Int, height: Int, filter: Boolean): android.graphics.Bitmap? = getBitmap(width, height, filter, null)

  fun getBitmap(rect: android.graphics.RectF, region: android.graphics.RectF): android.graphics.Bitmap? {
    if (region.width() < 1 || region.height() < 1 || rect.width() < 1 || rect.height() < 1) return null
    val image = getBitmap(Math.round(rect.width()), Math.round(rect.height()), true) ?: return null
    val part = android.graphics.Bitmap.createBitmap(Math.round(region.width()), Math.round(region.height()), android.graphics.Bitmap.Config.ARGB_8888)
    android.graphics.Canvas(part).drawBitmap(image, rect.left - region.left, rect.top - region.top, null)
    return part
  }

  /** The whole image at its size (the layer combination's stage pattern). */
  val bitmap: android.graphics.Bitmap?
    get() = getBitmap(size.width, size.height, false)

  // The decoders: the decoder the source type names. An image by Uri (a bitmap file)
  // decodes through the native decoder, which shows it upright by its EXIF orientation (a photo
  // taken turned opens and exports upright; what the sticker import's fixExifRotation() asks); an
  // image drawn on a canvas is drawn by its CanvasDecoderDrawable at its calculated size.
  private var canvasDrawable: ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable? = null

  constructor(drawable: ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable) : this(0, null) {
    canvasDrawable = drawable
  }

  private val nativeDecoder: ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder? by lazy {
    uri?.let { ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoderWithExifRotation(SdkUtils.getContext().resources, it) }
        ?.also { it.fixExifRotation() }
  }

  /** The whole image as its decoder gives it (null when it does not decode). */
  private fun decodeImage(): android.graphics.Bitmap? {
    val drawable = canvasDrawable ?: return nativeDecoder?.decode()
    val size = drawable.size
    if (size.width <= 0 || size.height <= 0) return null
    val bitmap = android.graphics.Bitmap.createBitmap(size.width, size.height, android.graphics.Bitmap.Config.ARGB_8888)
    drawable.draw(android.graphics.Canvas(bitmap))
    return bitmap
  }
}
