/*
 * Holds the Uri the editor loads from as non-revertible settings, with a parcel CREATOR and a
 * helper that builds a composition source Uri.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class LoadSettings : ImglySettings {
    companion object {
        /**
         * Create the composition source Uri.
         */
        fun buildCompositionUri(
                width: Int,
                height: Int,
                framesPerSecond: Int): Uri {
            val uriString = "VESDK://composition_video?width=$width&height=$height&fps=$framesPerSecond"

            return Uri.parse(uriString)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoadSettings> {
            override fun createFromParcel(source: Parcel): LoadSettings = LoadSettings(source)
            override fun newArray(size: Int): Array<LoadSettings?> = arrayOfNulls(size)
        }
    }

    /**
     * Reports that these settings cannot be reverted.
     */
    override fun isRevertible() = false

    /**
     * Starts as null until a source is assigned.
     */
    var source: Uri? by ImglySettings.Value(
        null,
        Uri::class.java,
        RevertStrategy.PRIMITIVE,
        false,
        arrayOf("LoadSettings.SOURCE"),
        null,
        null,
        null,
        null,
        null
    )

    constructor() : super()
    constructor(parcel: Parcel?) : super(parcel)
}
