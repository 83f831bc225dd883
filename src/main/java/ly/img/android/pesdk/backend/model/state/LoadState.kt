package ly.img.android.pesdk.backend.model.state

import editor.license.EditorType
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import app.media3.ImageSize
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * This state contains everything about loading a source image
 *
 */
open class LoadState : ImglyState() {
    /**
     * The source image as ImageSource
     * returns null if the source is unknown
     * returns null if editing a video
     */
    var imageSource: ImageSource? = null
        get() {
            // The stored image reads as null unless the product is PESDK, even if the field is
            // set.
            return if (product != EditorType.PESDK) null else field
        }
        protected set

    /**
     * The source video as VideoSource
     * returns null if the source is unknown
     * returns null if editing a image
     */
    var videoSource: VideoSource? = null
        get() {
            // Likewise, the video reads as null unless the product is VESDK.
            return if (product != EditorType.VESDK) null else field
        }

    private var isSourceInfoLoading = false

    /**
     * The settings that contain the source
     */
    private val loadSettings: LoadSettings by stateHandlerResolve<LoadSettings>()


    /**
     * The type of the given source
     * Note: loadSourceInfo() must be called before.
     */
    var sourceType = SourceType.UNKNOWN


    /**
     * Both events can fire together. A BROKEN source is also unsupported under PESDK or VESDK.
     */
    private fun notifyIfSourceIsBrokenOrUnsupported() {
        if (sourceType == SourceType.BROKEN) {
            dispatchEvent(Event.SOURCE_IS_BROKEN)
        }
        if (isSourceTypeUnsupported()) {
            dispatchEvent(Event.SOURCE_IS_UNSUPPORTED)
        }
    }

    /**
     * Return the size of the current source in real image pixel, will return zero in case source is not decoded
     * Note: loadSourceInfo() must be called before.
     */
    val sourceSize: ImageSize
        get() {
            // The image size wins. The video size is the rotated size from format info, fetched on
            // each read.
            val size = imageSource?.size
                ?: videoSource?.fetchFormatInfo()?.rotatedSize

            return size ?: ImageSize.EMPTY
        }

    /**
     * Note: loadSourceInfo() must be called before.
     */
    open fun isSourceBroken(): Boolean {
        return sourceType == SourceType.BROKEN
    }

    /**
     * Note: loadSourceInfo() must be called before.
     */
    open fun isSourceInfoReady(): Boolean {
        // After loadSourceInfo() this is always true, since that method never leaves the type
        // UNKNOWN.
        return sourceType != SourceType.UNKNOWN
    }


    /**
     * This method returns true if product is PESDK but no image is loaded or if product is VESDK but no video is loaded.
     * Note: loadSourceInfo() must be called before.
     */
    fun isSourceTypeUnsupported(): Boolean {
        // MOTION_PHOTO counts as unsupported for both products. Any other product always gets
        // false.
        val typeNotImage = product == EditorType.PESDK && sourceType != SourceType.IMAGE
        val typeNotVideo = product == EditorType.VESDK && sourceType != SourceType.VIDEO
        return typeNotImage || typeNotVideo
    }


    /**
     * Loads all source information from source uri
     */
    open fun loadSourceInfo() {

        val loadSettings = loadSettings
        val sourceUri = loadSettings.source
        // Returns before any event is dispatched.
        if (sourceUri == null) {
            sourceType = SourceType.BROKEN
            return
        }

        val imgSrc = ImageSource.create(sourceUri)

        if (imgSrc.isSupportedImage()) {
            imageSource = imgSrc
            sourceType = SourceType.IMAGE
        }


        // This reads through the getter, so under a non-PESDK product a video is probed even when
        // the image was supported.
        if (imageSource == null) {
            val vidSrc = VideoSource.create(sourceUri)
            val formatInfo = vidSrc.fetchFormatInfo()
            if (formatInfo != null) {
                getStateModel(VideoState::class.java).duration = formatInfo.durationInNano
                videoSource = vidSrc
                sourceType = SourceType.VIDEO
            }
            videoSource = vidSrc
        }

        // Clearing this lets a later editor-ready call start another load.
        isSourceInfoLoading = false

        // A source that is neither image nor video ends as BROKEN, which still counts as info
        // ready.
        if (sourceType == SourceType.UNKNOWN) {
            sourceType = SourceType.BROKEN
        }

        // IS_READY always precedes the broken or unsupported events.
        dispatchEvent(Event.IS_READY)
        notifyIfSourceIsBrokenOrUnsupported()
    }


    /**
     * Loads the source info on a replace thread once the editor is ready
     */
    open fun loadSourceInfo(editorShowState: EditorShowState) {
        // Skips the request while a load is already pending.
        if (editorShowState.isReady && !isSourceInfoLoading) {
            isSourceInfoLoading = true

            val runnableName = "ImageSourcePathLoad" + System.identityHashCode(null)
            val sourceLoadRunnable = ThreadUtils.ReplaceRunnable(runnableName) {
                loadSourceInfo()
            }
            sourceLoadRunnable.invoke()
        }
    }

    /**
     * Note: loadSourceInfo() must be called before.
     */
    fun notifySourcePreloaded() {
        dispatchEvent(Event.SOURCE_PRELOADED)
    }

    /**
     * This method will be called internally
     * Note: loadSourceInfo() must be called before.
     */
    fun notifyVideoDecodingIsUnsupported() {
        // Reuses the broken event and leaves sourceType unchanged.
        dispatchEvent(Event.SOURCE_IS_BROKEN)
    }

    /**
     * Type of a supported img.ly source
     */
    enum class SourceType {
        /**Source type is not clear*/
        UNKNOWN,
        /**Source is broken*/
        BROKEN,
        /**Source is supported image*/
        IMAGE,
        /**Source is supported video*/
        VIDEO,
        /**Source is a motion photo*/
        MOTION_PHOTO
    }

    object Event {
        private const val CLASS = "LoadState"

        /** Dispatched when the source info is ready */
        const val IS_READY = "$CLASS.IS_READY"
        /** Dispatched when the source is preloaded */
        const val SOURCE_PRELOADED = "$CLASS.SOURCE_PRELOADED"
        const val SOURCE_INFO = "$CLASS.SOURCE_INFO"
        /**Dispatched if a source is corrupt and can not processed*/
        const val SOURCE_IS_BROKEN = "$CLASS.SOURCE_IS_BROKEN"
        /**Dispatched if the given product want to handle another type of source*/
        const val SOURCE_IS_UNSUPPORTED = "$CLASS.SOURCE_IS_UNSUPPORTED"
    }
}
