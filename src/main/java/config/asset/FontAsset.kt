package config.asset

import android.graphics.Typeface
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import editor.license.SdkUtils
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.AssetUris
import ly.img.android.pesdk.utils.TypefaceCache
import ly.img.android.pesdk.utils.UriCopier

/**
 * An Asset type that is used for the text layer.
 */
open class FontAsset : Asset {
    val assetPath: String?
    val lock: ReentrantLock = ReentrantLock()
    var sourceUri: Uri? = null
    var cachedFile: File? = null
    var isLoaded = false
    var progress = 0f
    var scale = 1f

    constructor(id: String, assetPath: String?) : super(id) {
        this.assetPath = assetPath
    }

    /**
     * A FontAsset that used an Uri to get its data.
     * Note: If you use this constructor you have to make sure that the Uri never changes his data.
     * This will cache the data. if the data cache changes
     * you have to create an new FontAsset
     *
     * @param dataUri The uri to the data
     * @param id      The unique id of the Asset
     */
    constructor(dataUri: Uri, id: String) : super(id) {
        // When the Uri names a bundled asset, the path comes from it and sourceUri stays null, so the
        // asset counts as local and is never copied.
        if (AssetUris.isAssetUri(dataUri)) {
            assetPath = AssetUris.assetPath(dataUri)
        } else {
            sourceUri = dataUri
            assetPath = null
        }
    }

    constructor(
        parcel: Parcel
    ) : super(parcel) {
        // Read order after the base fields must mirror writeToParcel: assetPath, cachedFile,
        // sourceUri, isLoaded, progress, scale.
        assetPath = parcel.readString()
        cachedFile = parcel.readSerializable() as File?
        sourceUri = parcel.readParcelable(Uri::class.java.classLoader)
        isLoaded = parcel.readByte().toInt() != 0
        progress = parcel.readFloat()
        scale = parcel.readFloat()
    }

    /**
     * Loads a Typeface of the font asset file path
     */
    open fun loadTypeface(): Typeface? {
        var typeFace: Typeface? = null
        val sourceUri = sourceUri

        // A non-local source must be copied first. On the UI thread the copy is queued on a worker
        // and DEFAULT is returned at once, so only a later call gets the real font. Other threads
        // copy synchronously here.
        if (!isLocal) {
            if (ThreadUtils.thisIsUiThread()) {
                Log.e(
                    "ImgLySdk",
                    "Please call FontAsset cacheExternalAsset() before you use external asset in main thread."
                )
                ThreadUtils.getWorker().addTask(object : ThreadUtils.NamedThreadTask("font_loader" + System.identityHashCode(this@FontAsset)) {
                    override fun run() {
                        Log.e("ImgLySdk", "Preload FontAsset")
                        cacheUriToFile()
                    }
                })
                return Typeface.DEFAULT
            }
            cacheUriToFile()
        } else if (sourceUri != null && "file" == sourceUri.scheme) {
            val path = sourceUri.path
            if (path != null) {
                cachedFile = File(path)
            }
        }
        val asset = assetPath

        // An asset path takes precedence over any cached file.
        if (asset != null) {
            val splitAssetFilePath =
                asset.split("/")
                    .toTypedArray()
            // The key is the last path segment, e.g. "fonts/a.ttf" gives "a.ttf". Assets with the
            // same file name in different folders therefore share one entry in TypefaceCache.CACHE.
            val cacheKey = splitAssetFilePath[splitAssetFilePath.size - 1]

            typeFace = TypefaceCache.CACHE[cacheKey]
            if (typeFace == null) {
                typeFace = Typeface.createFromAsset(SdkUtils.getContext().assets, asset)
                TypefaceCache.CACHE.put(cacheKey, typeFace)
            }
        } else {
            val file = cachedFile
            if (file != null) {
                val cacheKey = file.name

                try {
                    typeFace = TypefaceCache.CACHE[cacheKey]
                    if (typeFace == null) {
                        typeFace = Typeface.createFromFile(file)
                        TypefaceCache.CACHE.put(cacheKey, typeFace)
                    }
                } catch (e: Exception) {
                    // Keep it default
                }
            }
        }
        // Every failure falls back to DEFAULT, so this implementation never returns null.
        if (typeFace == null) {
            typeFace = Typeface.DEFAULT
            Log.e("IMGLY", "Font loading error for asset with id: " + id)
        }
        return typeFace
    }

    final override fun describeContents(): Int {
        return 0
    }

    val isLocal: Boolean
        get() {
            // Taken under the lock because cacheUriToFile clears sourceUri while holding it.
            lock.lock()
            try {
                val sourceUri = sourceUri
                return sourceUri == null || "file" == sourceUri.getScheme()
            } finally {
                lock.unlock()
            }
        }

    final override val configType: Class<out Asset?>
        get() = FontAsset::class.java

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(assetPath)
        // Both fields are written under the lock so a concurrent cacheUriToFile cannot leave a
        // file without its cleared Uri, or the reverse.
        lock.lock()
        try {
            dest.writeSerializable(cachedFile)
            dest.writeParcelable(sourceUri, flags)
        } finally {
            lock.unlock()
        }
        dest.writeByte((if (isLoaded) 1 else 0).toByte())
        dest.writeFloat(progress)
        dest.writeFloat(scale)
    }

    /**
     * Copies data from the registered Uri to an internal cache file. Skips if already done
     *
     * @return true if caching was run, false otherwise
     */
    fun cacheUriToFile(): Boolean {
        val cacheThis = sourceUri != null && !isLocal

        if (cacheThis) {
            lock.lock()
            try {
                val uri = sourceUri ?: return false
                val file = File.createTempFile("uriCache", ".tmp")
                UriCopier.cacheCopy(uri, file)
                // cachedFile is set before sourceUri is cleared. After that, isLocal is true and
                // later calls skip the copy.
                cachedFile = file
                sourceUri = null
            } finally {
                lock.unlock()
            }
        }
        return cacheThis
    }

    /**
     * A font asset that always loads the default typeface, even when other assets are provided.
     */
    class DefaultFontAsset(id: String, assetPath: String) :
        FontAsset(id, assetPath) {
        override fun loadTypeface(): Typeface? {
            return Typeface.DEFAULT
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FONT: DefaultFontAsset = DefaultFontAsset("DEFAULT", "")

        @JvmField
        var fallbackName: String? = null

        @JvmField
        val CREATOR: Parcelable.Creator<FontAsset?> = object : Parcelable.Creator<FontAsset?> {
            override fun createFromParcel(parcel: Parcel): FontAsset {
                return FontAsset(parcel)
            }

            override fun newArray(size: Int): Array<FontAsset?>
                    {
                return arrayOfNulls(size)
            }
        }
    }
}
