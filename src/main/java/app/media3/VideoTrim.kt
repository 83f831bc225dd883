/*
 * Pairs a VideoSource with a start and an end time and carries them through a Parcel.
 * createFromParcel reads the source and both times in the same order that writeToParcel writes
 * them.
 */
package app.media3

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * startTime and endTime are mutable, so a trim can be adjusted after it is created.
 */
class VideoTrim(@JvmField val videoSource: VideoSource, @JvmField var startTime: Long, @JvmField var endTime: Long) : Parcelable {

    constructor(uri: Uri) : this(VideoSource.create(uri), 0, -1)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(videoSource, flags)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTrim> = object : Parcelable.Creator<VideoTrim> {
            override fun createFromParcel(source: Parcel): VideoTrim? {
                // The non-null assertion throws NullPointerException when the parcel yields null
                // for the source.
                val videoSource = source.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!
                val startTime = source.readLong()
                val endTime = source.readLong()
                return VideoTrim(videoSource, startTime, endTime)
            }

            override fun newArray(size: Int): Array<VideoTrim?> {
                return arrayOfNulls(size)
            }
        }
    }
}
