package ly.img.android.sdk.config

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * Represents a WatermarkAsset that can be loaded on an image.
 */
class WatermarkClass {
    /**
     * The image of the watermark.
     */
    var watermarkURI: AssetURI? = null

    /**
     * The size of the watermark.
     * It should be between 0.0 and 1.0 and will automatically be limited to that range.
     */
    var size = 0.2f

    /**
     * The inset of the watermark.
     * It should be between 0.0 and 0.5 and will automatically be limited to that range.
     */
    var inset = 0.05f

    /**
     * The alignment of the watermark
     */
    var alignment = WatermarkAlignment.TOP_RIGHT

    /**
     * Apply settings to SettingsList.
     */
    fun applyOn(settingsList: SettingsList) {
        val settings = settingsList.get(WatermarkSettings::class.java)
        // Without a watermarkURI nothing is written, so size, inset and alignment are ignored and
        // earlier settings stay.
        watermarkURI?.let {
            settings.imageSource = ImageSource.create(it.uri)
            // Out-of-range values are clamped rather than rejected, e.g. size 1.5 becomes 1.0 and
            // inset -0.1 becomes 0.0.
            settings.size = size.coerceIn(0f, 1f)
            settings.inset = inset.coerceIn(0f, 0.5f)
            // This when is exhaustive, so a new WatermarkAlignment constant must be mapped here.
            settings.alignment = when (alignment) {
                WatermarkAlignment.CENTER -> WatermarkSettings.Alignment.CENTER
                WatermarkAlignment.TOP_LEFT -> WatermarkSettings.Alignment.TOP_LEFT
                WatermarkAlignment.TOP_RIGHT -> WatermarkSettings.Alignment.TOP_RIGHT
                WatermarkAlignment.BOTTOM_LEFT -> WatermarkSettings.Alignment.BOTTOM_LEFT
                WatermarkAlignment.BOTTOM_RIGHT -> WatermarkSettings.Alignment.BOTTOM_RIGHT
            }
        }
    }
}
