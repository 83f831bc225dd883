/*
 * Describes an overlay image layer with an opacity and a blend mode, parcelled in the order that
 * writeToParcel sets. NONE uses the no-argument constructor, which points at a bundled drawable.
 * Equality and hashing depend only on the overlay image.
 */
package config.asset

import android.os.Parcel
import android.os.Parcelable
import blend.BlendMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

/**
 * An Asset type that is used for the overlay layer.
 */
class OverlayAsset : Asset {
    val overlayImage: ImageSource
    /**
     * This 0.5 default runs before each constructor body. Every constructor then overwrites it, so
     * it is never seen on a built instance.
     */
    var opacity = 0.5f
    var blendMode: BlendMode = BlendMode.NORMAL

    constructor(id: String, overlayImage: ImageSource, defaultBlendMode: BlendMode) : super(id) {
        this.overlayImage = overlayImage
        opacity = 1f
        blendMode = defaultBlendMode
    }

    constructor(
        parcel: Parcel
    ) : super(parcel) {
        overlayImage = parcel.readParcelable(ImageSource::class.java.classLoader)!!
        opacity = parcel.readFloat()
        // The blend mode travels as its enum ordinal, so reordering BlendMode breaks parcels
        // written earlier, and an ordinal beyond values() throws.
        blendMode = BlendMode.values()[parcel.readInt()]
    }

    constructor()
            : super(
        "imgly_overlay_none"
    ) {
        overlayImage = ImageSource.create(R.drawable.imgly_overlay_none_default)
        blendMode = BlendMode.NORMAL
        opacity = 1f
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(overlayImage, flags)
        dest.writeFloat(opacity)
        dest.writeInt(blendMode.ordinal)
    }

    override fun hashCode(): Int {
        return overlayImage.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Id, opacity and blend mode are ignored, so two overlays sharing one image are equal even
        // with different settings.
        return !(other == null || OverlayAsset::class.java != other.javaClass) && overlayImage == (other as OverlayAsset).overlayImage
    }

    override val configType: Class<out Asset?>
        get() = OverlayAsset::class.java

    companion object {
        /**
         * An overlay asset that renders with no overlay.
         */
        @JvmField
        val NONE: OverlayAsset = OverlayAsset()

        @JvmField
        val CREATOR: Parcelable.Creator<OverlayAsset?> = object : Parcelable.Creator<OverlayAsset?> {
            override fun createFromParcel(parcel: Parcel): OverlayAsset
                    {
                return OverlayAsset(parcel)
            }

            override fun newArray(size: Int): Array<OverlayAsset?>
                    {
                return arrayOfNulls(size)
            }
        }
    }
}
