/*
 * Turns a config array of 0.0–1.0 numbers into a packed ARGB int kept in value. parseRaw calls
 * toColorComponent once per channel and keeps the previous value whenever the input is malformed.
 */
package ly.img.android.sdk.config

import android.util.Log

class Color {
    var value = 0x000000

    /**
     * Input that is not an ArrayList is ignored. A 4-element list is read as R, G, B, A, so [1.0,
     * 0.5, 0, 1.0] becomes argb(255, 127, 0, 255).
     */
    fun parseRaw(raw: Any?) {
        if (raw !is ArrayList<*>) {
            return
        }

        var newValue = value
        try {
            newValue = when (raw.size) {
                4 -> android.graphics.Color.argb(
                    toColorComponent(raw, raw[3]),
                    toColorComponent(raw, raw[0]),
                    toColorComponent(raw, raw[1]),
                    toColorComponent(raw, raw[2])
                )
                3 -> android.graphics.Color.argb(
                    255,
                    toColorComponent(raw, raw[0]),
                    toColorComponent(raw, raw[1]),
                    toColorComponent(raw, raw[2])
                )
                else -> {
                    Log.e("ConfigLoader", "Color array must have 3 value for RGB or 4 values for RGBA, but the value is $raw")
                    newValue
                }
            }
        } catch (e: Exception) {
            // Any failure leaves newValue at the old value, so the assignment below keeps the
            // colour unchanged.
            Log.e("ConfigLoader", "can't parse color value $raw")
        }
        value = newValue
    }

    companion object {
        @JvmStatic
        fun toColorComponent(
            sourceObj: Any?,
            componentValue: Any?
        ): Int {
            // Only Double, Int or Float are read; non-numeric or out-of-range parts give 0xff
            // instead of an exception.
            val ret = when (componentValue) {
                is Double -> componentValue
                is Int -> componentValue.toDouble()
                is Float -> componentValue.toDouble()
                else -> null
            }

            // NaN fails this range check as well
            if (ret == null || !(ret >= 0 && ret <= 1)) {
                Log.e("ConfigLoader", "can't read color, value parts must be in range 0.0 - 1.0 $sourceObj")
                return 0xff
            }

            // Truncates, so 0.999 gives 254 and only exactly 1.0 reaches 255.
            return (0xff * ret).toInt()
        }
    }

}
