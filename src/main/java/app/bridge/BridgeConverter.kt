/*
 * Copies plain Kotlin values into new React Native bridge containers, with toWritableArray and
 * toWritableMap calling each other for nested maps, arrays and lists. A nested structure is
 * therefore copied depth first. Booleans, Ints, Doubles, Strings and nulls are written directly,
 * and Longs are widened to doubles. A value of any other type matches no branch of the when and is
 * dropped.
 */
package app.bridge

import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap

/**
 * Converts plain Java/Kotlin values into React Native bridge arrays and maps.
 * Values of unsupported types are skipped.
 */
object BridgeConverter {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toWritableArray(list: Array<Any?>): WritableNativeArray {
        val array = WritableNativeArray()
        // Longs go through pushDouble, so values above 2^53 can lose precision.
        for (item in list) {
            when (item) {
                // A null entry is written as an explicit null, which keeps later indices in place.
                // An unmatched type such as a Float adds nothing, so it shifts every later element
                // down by one index.
                null -> array.pushNull()
                is Boolean -> array.pushBoolean(item)
                is Int -> array.pushInt(item)
                is Long -> array.pushDouble(item.toDouble())
                is Double -> array.pushDouble(item)
                is String -> array.pushString(item)
                is Map<*, *> -> array.pushMap(toWritableMap(item as Map<String, Any?>))
                is Array<*> -> array.pushArray(toWritableArray(item as Array<Any?>))
                is List<*> -> array.pushArray(toWritableArray(item.toTypedArray()))
            }
        }
        return array
    }

    /**
     * Nested maps must have String keys, because the cast is unchecked and each key is then used
     * as a String.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toWritableMap(map: Map<String, Any?>): WritableNativeMap {
        val writableMap = WritableNativeMap()
        for ((key, value) in map) {
            when (value) {
                // Null values keep their key through putNull. Unsupported values leave the key out
                // of the result entirely.
                null -> writableMap.putNull(key)
                is Boolean -> writableMap.putBoolean(key, value)
                is Int -> writableMap.putInt(key, value)
                is Long -> writableMap.putDouble(key, value.toDouble())
                is Double -> writableMap.putDouble(key, value)
                is String -> writableMap.putString(key, value)
                is Map<*, *> -> writableMap.putMap(key, toWritableMap(value as Map<String, Any?>))
                is Array<*> -> writableMap.putArray(key, toWritableArray(value as Array<Any?>))
                is List<*> -> writableMap.putArray(key, toWritableArray(value.toTypedArray()))
            }
        }
        return writableMap
    }
}
