/*
 * Builds map serializers from a key layer and a value layer. It also adapts a layer to nullable
 * values, casting it when its descriptor already allows null and wrapping it in NullableLayer
 * otherwise.
 */
package app.serialization

import serializers.Layer
import serializers.internal.NullableLayer
import serializers.internal.ShapeFactory

fun <K, V> createMapSerializer(
    keySerializer: Layer<K>,
    valueSerializer: Layer<V>
): ShapeFactory<K, V> =
    ShapeFactory(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
fun <T : Any> Layer<T>.nullable(): Layer<T?> =
    if (descriptor().isNullable) this as Layer<T?> else NullableLayer(this)
