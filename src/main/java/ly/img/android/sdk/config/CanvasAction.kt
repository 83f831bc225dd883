/*
 * Lists the canvas actions a configuration can name, each tied to its config string. forValue
 * tries an exact match first, then retries with underscores removed, so "play_pause" gives
 * PLAY_PAUSE. Anything else throws IOException.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class CanvasAction(private val value: String) {
    ADD("add"),
    BRINGTOFRONT("bringtofront"),
    DELETE("delete"),
    FLIP("flip"),
    INVERT("invert"),
    REDO("redo"),
    UNDO("undo"),
    PLAY_PAUSE("playpause"),
    SOUND_ON_OFF("soundonoff");

    fun toValue(): String = value

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): CanvasAction = values().firstOrNull { it.value == value }
                ?: value.replace("_", "").let { v ->
                    values().firstOrNull { it.value == v }
                }
                ?: throw IOException("Cannot deserialize CanvasAction")
    }
}
