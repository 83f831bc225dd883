/*
 * Holds an image's pixel dimensions together with a rotation and a Bitmap.Config, and can be
 * passed through a Parcel. Every constructor except the Parcel one leads into the four-argument
 * one. That constructor keeps the given sides in realWidth and realHeight and swaps width and
 * height for quarter-turn rotations. Equality, hashing and the aspect ratio use only the oriented
 * width and height plus config.
 */
package app.media3

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ImageSize : Parcelable {

    @JvmField
    val realWidth: Int
    @JvmField
    val realHeight: Int
    @JvmField
    val rotation: Int
    @JvmField
    val width: Int
    @JvmField
    val height: Int
    @JvmField
    val config: Bitmap.Config

    constructor(width: Int, height: Int) : this(width, height, Bitmap.Config.ARGB_8888, 0)

    /**
     * wh needs at least two entries: wh[0] is the width and wh[1] the height.
     */
    constructor(wh: IntArray, rotation: Int) : this(wh[0], wh[1], Bitmap.Config.ARGB_8888, rotation)

    constructor(width: Int, height: Int, rotation: Int) : this(width, height, Bitmap.Config.ARGB_8888, rotation)

    constructor(width: Int, height: Int, config: Bitmap.Config, rotation: Int) {
        realWidth = width
        realHeight = height
        this.rotation = rotation

        // Example: 1920 by 1080 with rotation 90 or 270 gives width 1080 and height 1920, while
        // rotation 180 keeps 1920 by 1080. A rotation of -90 gives -90 here, so its sides stay
        // unswapped.
        if (rotation % 180 == 90) {
            this.width = height
            this.height = width
        } else {
            this.width = width
            this.height = height
        }
        this.config = config
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one side
     * needs the same change in the other.
     */
    constructor(`in`: Parcel) {
        realWidth = `in`.readInt()
        realHeight = `in`.readInt()
        width = `in`.readInt()
        height = `in`.readInt()
        rotation = `in`.readInt()
        config = `in`.readSerializable() as Bitmap.Config
    }

    fun getAspectRatio(): Float {
        // An empty size reports 1 instead of dividing by zero; otherwise width 1080 and height
        // 1920 give 0.5625.
        return if (isEmpty())
            1f
        else
            width / height.toFloat()
    }

    fun isEmpty(): Boolean {
        return width <= 0 || height <= 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // realWidth, realHeight and rotation are ignored, so 1920 by 1080 at rotation 90 equals
        // 1080 by 1920 at rotation 0, and hashCode matches that.
        val imageSize = o as ImageSize

        return width == imageSize.width
                && height == imageSize.height
                && config == imageSize.config
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageSize(width=$width, height=$height, realWidth=$realWidth, realHeight=$realHeight, rotation=$rotation, config=$config)"
    }

    // -- PARCEL --

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(realWidth)
        dest.writeInt(realHeight)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(rotation)
        dest.writeSerializable(config)
    }

    companion object {

        @JvmField
        val EMPTY = ImageSize(0, 0, 0)

        @JvmField val CREATOR: Parcelable.Creator<ImageSize> = object : Parcelable.Creator<ImageSize> {
            override fun createFromParcel(source: Parcel): ImageSize? {
                return ImageSize(source)
            }

            override fun newArray(size: Int): Array<ImageSize?> {
                return arrayOfNulls(size)
            }
        }
    }
}
