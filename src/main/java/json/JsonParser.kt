/*
 * Each call makes a new Gson; malformed JSON throws JsonSyntaxException.
 */
package json

import com.google.gson.Gson

/**
 * Decodes JSON into the given class with Gson, which fills fields by reflection (Kotlin's
 * non-null types are not checked, so a missing list arrives null).
 */
class JsonParser {
    fun <T> parse(type: Class<T>, json: String): T = Gson().fromJson(json, type)
}
