package app.log

import app.core.dispatch.ExecutorHub
import app.presets.AbstractPresetDecoder

class LogMessageBuilder internal constructor(val tag: String) : AbstractPresetDecoder() {
    /**
     * Entries only ever accumulate; nothing here clears them.
     */
    val messages = ArrayList<String>()

    /**
     * Returns this so calls can be chained; a null key is written as "null".
     */
    fun addKeyValue(value: Any, key: String?): AbstractPresetDecoder {
        messages.add("$key: $value")
        return this
    }

    fun addKeyValue(value: Int, key: String?): AbstractPresetDecoder {
        messages.add("$key: $value")
        return this
    }

    fun log() {
        // Only the tag is passed on; the collected entries stay in messages.
        ExecutorHub.emit("" + tag)
    }
}
