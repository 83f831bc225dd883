// Stand-in for a legacy-format message (library code the decompiled app/gallery BindingRunnable names
// as app.clicks.LegacyVersion, held by no file and served by no registry): parse(json, prefix) reads
// the message's fields under the prefix, handle(..) hands the message to the registered handlers.
package app.clicks

import org.json.JSONObject

class LegacyVersion(val fields: Map<String, Any?>) {
  companion object {
    @JvmField val handlers = ArrayList<(LegacyVersion) -> Unit>()

    @JvmStatic
    fun parse(json: JSONObject, prefix: String): LegacyVersion =
        LegacyVersion(json.keys().asSequence().filter { it.startsWith(prefix) }
            .associate { it.removePrefix(prefix) to json.opt(it) })

    @JvmStatic
    fun handle(message: LegacyVersion) = handlers.toList().forEach { it(message) }
  }
}
