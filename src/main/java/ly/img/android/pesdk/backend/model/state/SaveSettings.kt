/*
 * Base for export settings: output folder, name, Uri, mode, format and output type, each a
 * delegated ImglySettings.Value with RevertStrategy.NONE, and the object as a whole reports itself
 * non-revertible. Besides those values, it keeps an optional listener for the end of an export in
 * a plain field outside the delegated values.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import java.util.Locale

abstract class SaveSettings : ImglySettings {
    companion object {
        val defaultLocale: Locale = Locale.US

        // Maps every <...> placeholder found in a name.
        val placeholderMapper: (String) -> String = { name ->
            val regex = Regex("[<]([^<]*)[>]")
            regex.replace(name) {
                ""
            }
        }
    }

    /**
     * Reports that these settings cannot be reverted.
     */
    override fun isRevertible() = false

    /**
     * Null unless a folder is set.
     */
    var outputFolder: String? by ImglySettings.Value(
            null,
            String::class.java,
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
     * Null unless a name is set.
     */
    var outputName: String? by ImglySettings.Value(
            null,
            String::class.java,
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
     * Null until a target Uri is given; among the values here, only this one carries a name,
     * "AbstractSaveSettings.OUTPUT_URI".
     */
    var outputUri: Uri? by ImglySettings.Value(
            null,
            Uri::class.java,
            RevertStrategy.NONE,
            true,
            arrayOf("AbstractSaveSettings.OUTPUT_URI"),
            null,
            null,
            null,
            null,
            null
    )

    /**
     * Defaults to EXPORT_ALWAYS.
     */
    var outputMode: OutputMode by ImglySettings.Value(
            OutputMode.EXPORT_ALWAYS,
            OutputMode::class.java,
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
     * Defaults to AUTO.
     */
    var exportFormat: ExportFormat by ImglySettings.Value(
            ExportFormat.AUTO,
            ExportFormat::class.java,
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
     * Defaults to OutputType.TEMP.
     */
    var outputTypeValue: OutputType by ImglySettings.Value(
            OutputType.TEMP,
            OutputType::class.java,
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
     * A fresh instance uses the parcel constructor with null.
     */
    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Told once an export has written its file; none unless the caller sets one.
     */
    fun interface ExportDoneListener {
        fun onExportDone()
    }

    /**
     * A plain private field rather than an ImglySettings.Value, reached only through the accessors
     * below.
     */
    private var exportDoneListener: ExportDoneListener? = null

    fun getExportDoneListener() = exportDoneListener

    /**
     * Passing null clears the listener.
     */
    fun setExportDoneListener(listener: ExportDoneListener?) {
        exportDoneListener = listener
    }
}
