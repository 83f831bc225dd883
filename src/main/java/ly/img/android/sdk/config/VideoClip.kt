package ly.img.android.sdk.config

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.ui.panels.item.VideoItem

/**
 * A VideoClip represents a video that can be loaded into an editor.
 */
class VideoClip {
    /**
     * Identifier of the clip, passed on to the created item.
     */
    var identifier: String? = null

    /**
     * The title of the clip.
     */
    var title: String? = null

    /**
     * The artist of the clip.
     */
    var artist: String? = null

    /**
     * A thumbnail of the clip. If not set, the video itself is used as thumbnail source.
     */
    var thumbnailURI: AssetURI? = null

    /**
     * The URI with which the video can be loaded.
     */
    var videoURI: AssetURI? = null

    /**
     * The item built from this clip, created once on first access.
     */
    val nativeItem: VideoItem by lazy {
        // Any exception here leaves the lazy value uninitialized, so the next access runs these
        // checks again.
        val videoUri = videoURI?.uri ?: throw RuntimeException("VideoClip needs a videoURI")
        // A failed source creation reports the same error as a missing URI.
        val videoSource = VideoSource.create(videoUri) ?: throw RuntimeException("VideoClip needs a videoURI")
        // An explicit thumbnail wins; otherwise a second VideoSource on the video URI supplies it.
        val thumbnailSource = thumbnailURI?.uri?.let { ImageSource.create(it) }
            ?: videoURI?.uri?.let { ImageSource.create(VideoSource.create(it)) }
        VideoItem(identifier, videoSource, thumbnailSource)
    }
}
