/*
 * Rebuilds, from a parcel, a sticker that also holds a list of child image sticker assets and
 * exposes them by index through AssetList. The superclass reads its own fields first and the list
 * follows, mirroring writeToParcel, which writes the list after the superclass fields.
 */
package config.asset

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a Sticker that is only a group
 */
class StickerAssetGroup(parcel: Parcel) : ImageStickerAsset(parcel), Asset.AssetList {
    val assets: ArrayList<out ImageStickerAsset>

    init {
        assets = parcel.readArrayList(ImageStickerAsset::class.java.classLoader) as ArrayList<out ImageStickerAsset>
    }

    override fun getAsset(index: Int): ImageStickerAsset {
        // Throws IndexOutOfBoundsException for any index outside 0 until count.
        return assets[index]
    }

    override val count: Int
        get() = assets.size

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(assets)
    }

    override fun hashCode(): Int {
        var result = assets.hashCode()
        // Mixes the list hash with the config hash using the usual 31 multiplier, and uses 0 when
        // config is null.
        result = 31 * result + (config?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only the class and imageSource are compared. The non-null assertion cannot fail, because
        // null was already excluded.
        return !(other == null || StickerAssetGroup::class.java != other.javaClass) && imageSource == (other as StickerAssetGroup?)!!.imageSource
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerAssetGroup> =
            object : Parcelable.Creator<StickerAssetGroup> {
                override fun createFromParcel(source: Parcel): StickerAssetGroup {
                    return StickerAssetGroup(source)
                }

                override fun newArray(size: Int): Array<StickerAssetGroup?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
