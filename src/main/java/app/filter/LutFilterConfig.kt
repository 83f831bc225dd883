/*
 * Describes a colour lookup filter backed by an image source with column and row counts, and
 * carries it through a Parcel. The texture size starts at -1 and is filled in lazily, either from
 * the loaded bitmap's width or from the source's size when called off the UI thread. loadBitmap
 * only logs when the counts or the bitmap size disagree with the texture size, and it never
 * rejects the bitmap. Equality and hashing use columns, rows and source, not the texture size.
 */
package app.filter

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import config.asset.Asset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.utils.ThreadUtils

class LutFilterConfig : FilterConfig, FilterConfig.FilterMarker {
  val columns: Int
  val rows: Int
  @JvmField
  var textureSize: Int = -1

  /**
   * Your can use the scale and the offset if the real strength is not
   * from 0 to 1 but from -1 to 1.
   */
  val scale2: Float = 1f

  val source: ImageSource

  override val scale: Float
    get() = scale2

  override val offset: Float = 0f
  override val configType: Class<out Asset?>
    get() = FilterConfig::class.java

  fun loadBitmap(): Bitmap {
    val bitmap = source.bitmap!!
    // Off the UI thread, getTextureSize may already have resolved the size from source.size, and
    // in that case the bitmap width is not used.
    if (getTextureSize() == -1) {
      this.textureSize = bitmap.width
    }
    // Example: with a texture size of 512 the limit on each axis is 128. So 8 columns by 8 rows
    // (64 cells) passes silently, while 16 by 17 (272 cells) is over 256 and logs the warning.
    if (columns * rows > 256 || columns > getTextureSize() / 4 || rows > getTextureSize() / 4) {
      Log.i("Lut", "Warning: ColorLut configuration seems to be wrong")
    }
    // This only logs, and a bitmap of the wrong size is still returned.
    if (getTextureSize() != bitmap.width || getTextureSize() != bitmap.height) {
      Log.e(
        "Lut",
        "Error: ColorLut bitmap image size do not match \"textureSize\" configuration. " +
          "The result will be wrong or in bad quality!"
      )
    }
    return bitmap
  }

  constructor(identifier: String, source: ImageSource, columns: Int, rows: Int) : super(identifier) {
    this.source = source
    this.columns = columns
    this.rows = rows
    this.textureSize = -1
  }


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || LutFilterConfig::class.java != other.javaClass) return false
    val that = other as LutFilterConfig
    if (columns != that.columns) return false
    if (rows != that.rows) return false
    return source == that.source
  }

  /**
   * Lazily resolves the size from the source and caches it. While ThreadUtils.thisIsUiThread() is true it
   * returns the uncached value, which may be -1.
   */
  fun getTextureSize(): Int {
    if (textureSize == -1) {
      if (ThreadUtils.thisIsUiThread()) {
        return textureSize
      }
      textureSize = source.size.width
    }
    return textureSize
  }

  override fun hashCode(): Int {
    var result = columns
    result = 31 * result + rows
    result = 31 * result + source.hashCode()
    return result
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(columns)
    dest.writeInt(rows)
    // Writing calls getTextureSize, which may first resolve the size from the source. On the UI
    // thread an unresolved -1 is written and later read back as -1.
    dest.writeInt(getTextureSize())
    dest.writeParcelable(source, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  constructor(parcel: Parcel) : super(parcel) {
    columns = parcel.readInt()
    rows = parcel.readInt()
    // Fields are read in exactly the order writeToParcel writes them, with the texture size before
    // the source.
    textureSize = parcel.readInt()
    source = parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LutFilterConfig> = object : Parcelable.Creator<LutFilterConfig> {
      override fun createFromParcel(parcel: Parcel): LutFilterConfig {
        return LutFilterConfig(parcel);
      }

      override fun newArray(size: Int): Array<LutFilterConfig?> {
        return arrayOfNulls(size);
      }
    }

  }


}
