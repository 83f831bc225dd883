/*
 * Wraps one VideoSource as a selectable list entry with no name; the entry is identified by its
 * id, and its preview defaults to the video itself. The short constructor passes a null id, so
 * each instance built through it gets its own generated id. Parceling adds the video source after
 * the superclass state.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes

import java.util.UUID

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.ui.video_library.R

open class VideoClipItem : AbstractIdItem {

    val videoSource: VideoSource

    // Without an id a random one is generated, without a preview the video itself is used.
    @JvmOverloads
    constructor(
            id: String?,
            videoSource: VideoSource,
            previewSource: ImageSource? = null
    ) : super(id = id ?: UUID.randomUUID().toString(), name = null, previewSource = previewSource ?: ImageSource.create(videoSource)) {
        this.videoSource = videoSource
    }

    /**
     * Each call yields a new random id, so two items built here from the same video get different
     * ids.
     */
    @JvmOverloads
    constructor(
            videoSource: VideoSource,
            previewSource: ImageSource? = null
    ) : this(null, videoSource, previewSource)

    /**
     * Reads the video source after the superclass state, matching writeToParcel. The !! throws if
     * it reads back as null.
     */
    protected constructor(parcel: Parcel) : super(parcel = parcel) {
        videoSource = parcel.readParcelable(VideoSource::class.java.classLoader)!!
    }


    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.imgly_list_item_video_clip
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(videoSource, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VideoClipItem> = object : Parcelable.Creator<VideoClipItem> {
            override fun createFromParcel(source: Parcel): VideoClipItem {
                return VideoClipItem(source)
            }

            override fun newArray(size: Int): Array<VideoClipItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
