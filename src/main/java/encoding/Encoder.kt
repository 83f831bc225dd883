/*
 * Declares a sink for serialized values, with one write method per primitive, enum, null and
 * not-null mark, and methods that open a structure, collection or inline value by descriptor and
 * return an encoder for what follows. The helper object writes values that may be null: nullable
 * descriptors get the value as is, while others are preceded by a null or not-null mark.
 */
package encoding

import descriptors.SerialDescriptor
import app.filters.FilterFontCatalog
import serializers.SerializationStrategy

interface Encoder {
    fun encodeBoolean(value: Boolean)

    fun encodeByte(value: Byte)

    fun encodeShort(value: Short)

    fun encodeInt(value: Int)

    fun encodeLong(value: Long)

    fun encodeFloat(value: Float)

    fun encodeDouble(value: Double)

    fun encodeChar(value: Char)

    fun encodeString(value: String)

    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun encodeNull()

    fun encodeNotNullMark()

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * The element count is supplied up front, together with the descriptor, when a collection is
     * opened.
     */
    fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: Int
    ): CompositeEncoder

    fun <T> encodeSerializableValue(
        serializer: SerializationStrategy<T>,
        value: T
    )

    val serializersModule: FilterFontCatalog

    object EncoderHelper {
        // Nullable descriptors encode the value themselves; otherwise a null or not-null mark is written first.
        fun <T : Any> encodeNullableSerializableValue(
            encoder: Encoder,
            serializer: SerializationStrategy<T>,
            value: T?
        ) {
            if (!serializer.descriptor.isNullable) {
                if (value == null) {
                    encoder.encodeNull()
                } else {
                    encoder.encodeNotNullMark()
                    // The mark always comes before the value, so the value is never written
                    // without one on this path.
                    encoder.encodeSerializableValue(serializer, value)
                }
            } else {
                // The cast widens the serializer to T? so that a null value can be handed to it
                // directly, with no mark written.
                @Suppress("UNCHECKED_CAST")
                encoder.encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            }
        }
    }
}
