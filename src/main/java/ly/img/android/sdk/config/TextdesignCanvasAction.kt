/*
 * Converts text design canvas actions to lower-case strings and back. The strings match
 * StickerCanvasAction's, except that "invert" takes the place of "flip".
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class TextdesignCanvasAction {
    ADD, BRINGTOFRONT, DELETE, INVERT, REDO, UNDO;

    fun toValue(): String =
        when (this) {
            ADD -> "add"
            BRINGTOFRONT -> "bringtofront"
            DELETE -> "delete"
            INVERT -> "invert"
            REDO -> "redo"
            UNDO -> "undo"
        }

    companion object {
        /**
         * So forValue("flip") throws IOException here, as does any string not listed below.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): TextdesignCanvasAction =
            when (value) {
                "add" -> ADD
                "bringtofront" -> BRINGTOFRONT
                "delete" -> DELETE
                "invert" -> INVERT
                "redo" -> REDO
                "undo" -> UNDO
                else -> throw IOException("Cannot deserialize TextdesignCanvasAction")
            }
    }
}
