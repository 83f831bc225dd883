/*
 * Translates an export configuration into the editor's save settings. applyOn checks the settings
 * list's b against the photo and video editor types and fetches the matching save-settings object.
 * It then copies the force flag, the output path and the format fields into that object.
 * setExportPath is the helper both branches share to turn a filename string into an output type
 * plus either a URI or a gallery folder and name. Fields left null keep whatever the save settings
 * already hold, and a NoClassDefFoundError ends that branch quietly.
 */
package ly.img.android.sdk.config

import android.net.Uri
import android.util.Log
import editor.license.EditorType
import export.ExportMode
import export.ImageFormatType
import export.OutputType
import export.VideoCodecType
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import kotlin.math.roundToInt

/**
 * Represents the main structure to customize the export.
 */
class Export(
        var image: Image? = null,
        var video: Video? = null,
        var force: Boolean = false,
        var filename: String? = null,
        var serialization: Serialization? = null
) {

    companion object {
        fun setExportPath(fileName: String?, config: SaveSettings) {
            if (fileName == null) {
                config.outputType = OutputType.TEMP
                config.outputUri = null
            } else if (fileName.startsWith("content://")) {
                val uri = Uri.parse(fileName)
                config.outputType = OutputType.USER_URI
                config.outputUri = uri
            } else if (fileName.startsWith("file://")) {
                val uri = Uri.parse(fileName)
                config.outputType = OutputType.USER_URI
                config.outputUri = uri
            } else {
                val cleanString = fileName.substringAfter("://", fileName)
                val name = cleanString.substringAfterLast("/", cleanString)
                val directory = cleanString.substringBefore("/")
                config.outputFolder = directory
                config.outputName = name
                config.outputType = OutputType.GALLERY_URI
                config.outputUri = null
            }
        }
    }

    /**
     * Does nothing unless the settings list's b is EditorType.PESDK or EditorType.VESDK, and each
     * branch writes the optional fields only when their configuration value is present.
     */
    fun applyOn(settingsList: SettingsList) {
        val onDemand = ExportMode.EXPORT_IF_NECESSARY
        val always = ExportMode.EXPORT_ALWAYS
        when {
            settingsList.b === EditorType.PESDK -> {
                try {
                    val config = settingsList.d(PhotoEditorSaveSettings::class.java)
                    when {
                        // force passes ExportMode.EXPORT_ALWAYS to t, otherwise
                        // EXPORT_IF_NECESSARY; unlike the fields below, this is written on every
                        // call.
                        force -> config.t(always)
                        else -> config.t(onDemand)
                    }

                    // With no filename, setExportPath is not called, so the output target already
                    // in the save settings stays as it is.
                    filename?.let { setExportPath(it, config) }

                    // Quality is scaled by 100 and rounded, so 0.856 becomes 85.6 and then 86.
                    val jpegQuality: Int? = image?.quality?.toFloat()?.times(100)?.roundToInt()
                    if (jpegQuality != null) {
                        config.jpegQuality = jpegQuality
                    }

                    // HEIF and TIFF map to JPEG and PNG with a logged warning; the save settings
                    // store the enum's string form.
                    val exportFormat: ImageFormatType? = when (image?.format) {
                        null -> null
                        ImageFormat.HEIF -> ImageFormatType.JPEG.also {
                            Log.w("ConfigLoader",
                                    "image.format HEIF not supported on Android fallback to JPEG.")
                        }
                        ImageFormat.JPEG -> ImageFormatType.JPEG
                        ImageFormat.TIFF -> ImageFormatType.PNG.also {
                            Log.w("ConfigLoader",
                                    "image.format TIFF not supported on Android fallback to PNG.")
                        }
                        ImageFormat.PNG -> ImageFormatType.PNG
                    }
                    if (exportFormat != null) {
                        config.exportFormat = exportFormat.string
                    }
                } catch (il: NoClassDefFoundError) {
                    // pass
                }
            }
            settingsList.b === EditorType.VESDK -> {
                try {
                    val config = settingsList.d(VideoEditorSaveSettings::class.java)
                    when {
                        force -> config.t(always)
                        else -> config.t(onDemand)
                    }
                    filename?.let { setExportPath(it, config) }

                    // toInt drops any fractional part of the bit rate.
                    val videoBitRate = video?.bitRate?.toInt()
                    if (videoBitRate != null) {
                        config.bitRate = videoBitRate
                    }

                    // HEVC falls back to the MP4 codec type with a warning, while H264 and VP8 map
                    // directly.
                    val exportFormat: VideoCodecType? = when (video?.codec) {
                        null -> null
                        VideoCodec.HEVC -> VideoCodecType.MP4.also {
                            Log.w("ConfigLoader",
                                    "video.codec HEVC not supported on Android fallback to H264.")
                        }
                        VideoCodec.H264 -> VideoCodecType.MP4
                        VideoCodec.VP8 -> VideoCodecType.VP8
                    }
                    if (exportFormat != null) {
                        config.exportFormat = exportFormat.string
                    }

                    // A QuickTime container only produces a warning; no save setting is changed
                    // for it.
                    if (video?.format == VideoFormat.VIDEO_QUICKTIME) {
                        Log.w("ConfigLoader",
                                "video.format quicktime container not supported on Android fallback to MP4.")
                    }
                } catch (il: NoClassDefFoundError) {
                    // pass
                }
            }
        }
    }
}
