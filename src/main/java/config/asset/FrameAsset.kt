/*
 * Describes a frame asset as parcelable data: an optional image, mask, transform, bounds, color
 * filter and intensity. The color-filter constructor builds the image-less kind, and the
 * companion's NONE is one of these with no filter, so its isNone is true. The parcel constructor
 * and writeToParcel must keep one field order. Equality and hashing rely on the stored hash field,
 * not on the id.
 */
package config.asset

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import app.frame.BorderSettings
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * Contains all meta data of a frame asset.
 */
class FrameAsset : Asset {

    val image: ImageSource?
    val colorFilter: BorderSettings?
    val mask: ImageSource?
    val transform: Transform?
    var bounds: Rect?
    val isInverted: Boolean
    val intensity: Float
    val isFlipped: Boolean
    val hash: Int
    var cropBounds: Rect?

    constructor(
        id: String, colorFilter: BorderSettings?, intensity: Float
    ) : super(id) {
        // Frames built this way have no image, mask or geometry, and all share the hash
        // Int.MIN_VALUE. Two of them with equal intensity and color filter are therefore equal
        // even when their ids differ.
        image = null
        mask = null
        bounds = null
        transform = null
        this.colorFilter = colorFilter
        isInverted = false
        this.intensity = intensity
        isFlipped = false
        hash = Int.MIN_VALUE
        cropBounds = null
    }

    constructor(
        parcel: Parcel
    ) : super(parcel) {
        // Fields are read in exactly the order writeToParcel writes them, after the base Asset
        // fields. isFlipped arrives as a byte and isInverted as an int, so changing either side
        // alone misaligns every later read.
        isFlipped = parcel.readByte().toInt() != 0
        image = parcel.readParcelable(ImageSource::class.java.classLoader)
        mask = parcel.readParcelable(ImageSource::class.java.classLoader)
        transform = parcel.readParcelable(Transform::class.java.classLoader)
        bounds = parcel.readParcelable(Rect::class.java.classLoader)
        hash = parcel.readInt()
        colorFilter = parcel.readParcelable<BorderSettings>(BorderSettings::class.java.classLoader)
        intensity = parcel.readFloat()
        isInverted = parcel.readInt() != 0
        cropBounds = parcel.readParcelable(Rect::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    val isNone: Boolean
        /**
         * Returns the true if this border provided will look exactly like no border
         */
        get() {
            // Only the image and the color filter count here, so a frame that has just a mask or
            // bounds still reports true.
            return image == null && colorFilter == null
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (isFlipped) 1 else 0).toByte())
        dest.writeParcelable(image, flags)
        dest.writeParcelable(mask, flags)
        dest.writeParcelable(transform, flags)
        dest.writeParcelable(bounds, flags)
        dest.writeInt(hash)
        dest.writeParcelable(colorFilter, flags)
        dest.writeFloat(intensity)
        dest.writeInt(if (isInverted) 1 else 0)
        dest.writeParcelable(cropBounds, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || FrameAsset::class.java != other.javaClass) {
            return false
        }

        val border = other as FrameAsset
        val otherColorFilter = border.colorFilter
        val otherMask = border.mask
        val otherImage = border.image
        // Compares hash, image, mask, intensity and color filter, where two nulls count as a
        // match. Transform, bounds, crop bounds, inversion, flipping and id are ignored, and
        // intensity must match exactly.
        return hash == border.hash && (image != null && image == otherImage || image == null && otherImage == null) && (mask != null && mask == otherMask || (mask == null && otherMask == null)) && intensity == border.intensity && (colorFilter != null && colorFilter == otherColorFilter || colorFilter == null && otherColorFilter == null)
    }

    override val configType: Class<out Asset?>
        get() = FrameAsset::class.java

    /**
     * Equal frames always share the hash field, which keeps this consistent with equals.
     */
    override fun hashCode(): Int {
        return hash
    }

    companion object {
        /**
         * A border asset that renders with no border.
         */
        @JvmField
        val NONE: FrameAsset = FrameAsset("imgly_frame_none", null, 1f)

        /**
         * Threshold of error for comparisons
         */
        const val EPSILON = 0.001

        @JvmField
        val CREATOR: Parcelable.Creator<FrameAsset?> = object : Parcelable.Creator<FrameAsset?> {
            override fun createFromParcel(source: Parcel): FrameAsset
                    {
                return FrameAsset(source)
            }

            override fun newArray(size: Int): Array<FrameAsset?>
                    {
                return arrayOfNulls(size)
            }
        }
    }
}
