/*
 * Describes one overlay layer through three delegated ImglySettings.Value properties, an asset, a
 * blend mode and an intensity, each with a default. Its overrides make it a fixed-scale,
 * single-instance, non-interactive layer that OverlayLayer draws. Instances are rebuilt from
 * parcels through CREATOR.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import config.asset.OverlayAsset
import blend.BlendMode
import editor.license.Feature
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.layer.base.LayerCallback
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Settings to hold a single overlay effect to apply onto the image
 */
class OverlaySettings : AbsLayerSettings {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OverlaySettings> {
            override fun createFromParcel(source: Parcel): OverlaySettings = OverlaySettings(source)
            override fun newArray(size: Int): Array<OverlaySettings?> = arrayOfNulls(size)
        }
    }

    /**
     * Defaults to OverlayAsset.NONE, so there is no overlay until an asset is chosen.
     */
    var overlayAsset: OverlayAsset by ImglySettings.Value(
            OverlayAsset.NONE,
            OverlayAsset::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf("OverlaySettings.BACKDROP"),
            null,
            null,
            null,
            null,
            null
    )

    /**
     * Starts with the normal blend mode.
     */
    var blendMode: BlendMode by ImglySettings.Value(
            BlendMode.NORMAL,
            BlendMode::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf("OverlaySettings.BLEND_MODE"),
            null,
            null,
            null,
            null,
            null
    )

    /**
     * Overall intensity of the overlay
     */
    var overlayIntensity: Float by ImglySettings.Value(
            0.5f,
            Float::class.javaObjectType,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf("OverlaySettings.INTENSITY"),
            null,
            null,
            null,
            null,
            null
    )

    /**
     * A fresh instance goes through the parcel constructor with null.
     */
    @Suppress("unused")
    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * The scale is fixed at 1 regardless of state.
     */
    fun getLayerScale(): Float = 1.0f

    fun isSingleInstance(): Boolean = true

    /**
     * Asks the editor for the overlay canvas mode while this layer is active.
     */
    override fun getCanvasMode(): Int? {
        return EditorShowState.CANVAS_MODE_OVERLAY
    }

    /**
     * Sets the intensity, limited to the range 0..1.
     */
    fun setIntensity(intensity: Float) {
        // Values outside 0..1 are clamped, e.g. 1.3 becomes 1 and -0.2 becomes 0; assigning
        // overlayIntensity directly skips this clamp.
        overlayIntensity = intensity.coerceIn(0f, 1f)
    }

    /**
     * Available only when the OVERLAY feature is granted.
     */
    override fun isFeatureEnabled() = hasFeature(Feature.OVERLAY)

    /**
     * Needs a bound settings handler; with none, !! throws.
     */
    override fun createLayer(): LayerCallback =
            OverlayLayer(settingsHandler!!, this)

    /**
     * No name is given to this layer.
     */
    override fun getLayerName(): String? = null

    /**
     * The overlay covers the whole image and takes no touches.
     */
    override fun isInteractive(): Boolean = false
}
