package config.asset

import android.os.Parcel
import android.os.Parcelable
import app.media3.AssetsResolver

/**
 * Base Object for every Asset (e.g. Sticker)
 */
abstract class Asset : Parcelable {
    var parentId: String? = null
    var idWithoutVersion: String
        private set
    var isTemporary = false
        private set
    var resolver: AssetsResolver<*>? = null
        private set

    constructor(id: String) {
        this.idWithoutVersion = id
    }

    constructor(
        parcel: Parcel
    ) {
        // Fields are read in exactly the order writeToParcel writes them: parentId, id, temporary
        // flag, resolver. Subclass fields follow these, so both sides must change together.
        parentId = parcel.readString()
        idWithoutVersion = parcel.readString()!!
        isTemporary = parcel.readByte().toInt() == 1
        @Suppress("UNCHECKED_CAST")
        resolver = parcel.readParcelable<Parcelable>(AssetsResolver::class.java.classLoader!!) as AssetsResolver<*>?
    }

    /**
     * Returns the legacy version of the id. Please use the [id] property to get the new version.
     */
    open val legacyVersion: LegacyVersion?
        get() = null

    /**
     * @return the class used as the config type of this asset
     */
    abstract val configType: Class<out Asset?>

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parentId)
        dest.writeString(idWithoutVersion)
        dest.writeByte((if (isTemporary) 1 else 0).toByte())
        dest.writeParcelable(resolver, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equal only when the runtime classes match exactly and the unversioned ids match. The
        // parent id, temporary flag and resolver are ignored, which keeps this consistent with
        // hashCode.
        return !(other == null || javaClass != other.javaClass) && idWithoutVersion == (other as Asset).idWithoutVersion
    }

    override fun hashCode(): Int {
        return idWithoutVersion.hashCode()
    }

    fun flagAsTemporary() {
        flagAsTemporary(null)
    }

    /**
     * Replaces any earlier resolver, even with null. Once flagged, an asset stays temporary,
     * because only the parcel constructor sets the flag otherwise.
     */
    fun flagAsTemporary(assetsResolver: AssetsResolver<*>?) {
        this.resolver = assetsResolver
        isTemporary = true
    }

    /**
     * Returns the new id of the asset, for the legacy version of the id use the [legacyVersion]
     * property.
     *
     * @return The base id of the asset, without the version.
     */
    val id: String
        get() {
            val legacyVersion = legacyVersion
            return idWithoutVersion
        }

    /**
     * A list of assets that can be accessed by index.
     */
    interface AssetList {
        val count: Int
        fun getAsset(index: Int): ImageStickerAsset?
    }
}
