/*
 * Encodes a RecurrenceMode as a one-field structure holding its enum constant name, and decodes it
 * back by that name.
 */
package recurrence

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecurrenceModeSerializer : KSerializer<recurrence.RecurrenceMode> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("RecurrenceMode") {
    element("name", String.serializer().descriptor)
  }

  override fun deserialize(decoder: Decoder): recurrence.RecurrenceMode {
    val decode = decoder.beginStructure(descriptor)
    var name = ""
    while (true) {
      // Reads elements until DECODE_DONE. Index 0 is the only declared element, so any other index
      // throws.
      when (val index = decode.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> name = decode.decodeStringElement(descriptor, 0)
        else -> throw IllegalStateException("Unexpected index: $index")
      }
    }
    // valueOf throws IllegalArgumentException for a name matching no constant, and then
    // endStructure is not reached.
    return recurrence.RecurrenceMode.valueOf(name).also {
      decode.endStructure(descriptor)
    }
  }

  override fun serialize(encoder: Encoder, value: recurrence.RecurrenceMode) {
    // Writes the name at index 0, the same slot deserialize reads.
    encoder.beginStructure(descriptor).let {
      it.encodeStringElement(descriptor, 0, value.name)
    }.endStructure(descriptor)
  }
}
