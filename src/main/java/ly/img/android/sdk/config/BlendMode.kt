/*
 * Converts blend modes between lowercase config strings, these enum constants and the native
 * BlendMode. toValue and forValue are exact inverses for all nine constants. The native
 * counterpart is resolved lazily, once per constant.
 */
package ly.img.android.sdk.config

import blend.BlendMode as NativeBlendMode
import java.io.IOException

enum class BlendMode {
    COLORBURN,
    DARKEN,
    HARDLIGHT,
    LIGHTEN,
    MULTIPLY,
    NORMAL,
    OVERLAY,
    SCREEN,
    SOFTLIGHT;

    /**
     * Reads the per-constant lazy, so the when below runs at most once per constant.
     */
    val native: NativeBlendMode
        get() = nativeLazy.value

    /**
     * The lazy is created during enum construction, but its when reads this only when first
     * evaluated, after every constant exists.
     */
    private val nativeLazy = lazy {
        when (this) {
            COLORBURN -> NativeBlendMode.COLOR_BURN
            DARKEN -> NativeBlendMode.DARKEN
            HARDLIGHT -> NativeBlendMode.HARD_LIGHT
            LIGHTEN -> NativeBlendMode.LIGHTEN
            MULTIPLY -> NativeBlendMode.MULTIPLY
            NORMAL -> NativeBlendMode.NORMAL
            OVERLAY -> NativeBlendMode.OVERLAY
            SCREEN -> NativeBlendMode.SCREEN
            SOFTLIGHT -> NativeBlendMode.SOFT_LIGHT
        }
    }

    fun toValue(): String = when (this) {
        COLORBURN -> "colorburn"
        DARKEN -> "darken"
        HARDLIGHT -> "hardlight"
        LIGHTEN -> "lighten"
        MULTIPLY -> "multiply"
        NORMAL -> "normal"
        OVERLAY -> "overlay"
        SCREEN -> "screen"
        SOFTLIGHT -> "softlight"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "multiply" gives MULTIPLY, while "Multiply" or
         * "color_burn" throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): BlendMode = when (value) {
            "colorburn" -> COLORBURN
            "darken" -> DARKEN
            "hardlight" -> HARDLIGHT
            "lighten" -> LIGHTEN
            "multiply" -> MULTIPLY
            "normal" -> NORMAL
            "overlay" -> OVERLAY
            "screen" -> SCREEN
            "softlight" -> SOFTLIGHT
            else -> throw IOException("Cannot deserialize BlendMode")
        }
    }
}
