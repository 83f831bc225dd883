/*
 * Converts sticker canvas actions to lower-case strings and back. A value only survives a round
 * trip if forValue lists the same string that toValue returns.
 */
package ly.img.android.sdk.config

import java.io.IOException

enum class StickerCanvasAction {
    ADD, BRINGTOFRONT, DELETE, FLIP, REDO, UNDO;

    fun toValue(): String =
        when (this) {
            ADD -> "add"
            BRINGTOFRONT -> "bringtofront"
            DELETE -> "delete"
            FLIP -> "flip"
            REDO -> "redo"
            UNDO -> "undo"
        }

    companion object {
        /**
         * Unknown or differently cased input, such as "Undo", throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun forValue(value: String): StickerCanvasAction =
            when (value) {
                "add" -> ADD
                "bringtofront" -> BRINGTOFRONT
                "delete" -> DELETE
                "flip" -> FLIP
                "redo" -> REDO
                "undo" -> UNDO
                else -> throw IOException("Cannot deserialize StickerCanvasAction")
            }
    }
}
