/*
 * Adds the EXIF handling mode and the JPEG quality for photo export to the shared save settings,
 * and supplies the parcel CREATOR that rebuilds instances.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import exif.DefaultExifMode
import exif.ExifMode
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class PhotoEditorSaveSettings : SaveSettings {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoEditorSaveSettings> {
            override fun createFromParcel(source: Parcel): PhotoEditorSaveSettings = PhotoEditorSaveSettings(source)
            override fun newArray(size: Int): Array<PhotoEditorSaveSettings?> = arrayOfNulls(size)
        }
    }

    /**
     * A fresh instance uses the parcel constructor with no parcel.
     */
    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Defaults to DefaultExifMode(0) and uses RevertStrategy.NONE, like the other save values.
     */
    var exifMode: ExifMode by ImglySettings.Value(
            DefaultExifMode(0),
            ExifMode::class.java,
            RevertStrategy.NONE,
            true,
            emptyArray<String>(),
            null,
            null,
            null,
            null,
            null
    )

    /**
     * Defaults to 80; the boxed Integer class is passed because the value is held as an object.
     */
    var jpegQuality: Int by ImglySettings.Value(
            80,
            Int::class.javaObjectType,
            RevertStrategy.NONE,
            true,
            arrayOf("AbstractSaveSettings.JPEG_QUALITY"),
            null,
            null,
            null,
            null,
            null
    )
}
