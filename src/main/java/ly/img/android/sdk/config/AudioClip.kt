/*
 * Holds one audio clip's configuration and converts it on demand into an AudioTrackAsset and an
 * f_2 item. Both lazy values are built on first access and cached, so later changes to the fields
 * are not reflected.
 */
package ly.img.android.sdk.config

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.ui.panels.item.f_2

class AudioClip {
    var identifier: String? = null
    var title: String? = null
    var artist: String? = null
    var duration = -1
    var thumbnailURI: AssetURI? = null
    var audioURI: AssetURI? = null

    /**
     * Throws on first access if identifier or audioURI is null. title, artist and duration
     * (default -1) are passed through unchanged.
     */
    val nativeAsset by lazy {
        val id = identifier ?: throw RuntimeException("AudioClip needs a identifier")
        val uri = audioURI?.uri
                ?: throw RuntimeException("AudioClip needs a valid audioURI")

        val audioSource = AudioSource.create(uri)
        AudioTrackAsset(id, audioSource, title, artist, duration)
    }

    val nativeItem by lazy {
        val id = identifier ?: throw RuntimeException("AudioClip needs a identifier")
        // A missing thumbnail is allowed and yields a null image source.
        val imageSource = thumbnailURI?.uri?.let { ImageSource.create(it) }
        f_2(id, null, imageSource)
    }
}
