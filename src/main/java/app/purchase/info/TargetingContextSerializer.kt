/*
 * Encodes g1_2.b_2 as a two-element structure: revision from a at index 0 and ruleId from b at
 * index 1. Decoding fills fields by the indices the decoder returns, then builds the object.
 */
package app.purchase.info

import Hd.g1_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object TargetingContextSerializer : KSerializer<g1_2.b_2> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TargetingContext") {
    element("revision", Int.serializer().descriptor)
    element("ruleId", String.serializer().descriptor)
  }

  override fun serialize(encoder: Encoder, value: g1_2.b_2) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeIntElement(descriptor, 0, value.a)
    composite.encodeStringElement(descriptor, 1, value.b)
    composite.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): g1_2.b_2 {
    val composite = decoder.beginStructure(descriptor)
    var ruleId: String = ""
    var revision: Int = 0
    // Elements may arrive in any order or not at all, and a missing element keeps its initial
    // value.
    while (true) {
      val i = composite.decodeElementIndex(descriptor)
      // -1 is CompositeDecoder.DECODE_DONE. endStructure is called only here, after the result is
      // built.
      if (i == -1) {
        val result = g1_2.b_2(revision, ruleId)
        composite.endStructure(descriptor)
        return result
      }

      when (i) {
        0 -> {
          revision = composite.decodeIntElement(descriptor, 0)
        }
        1 -> {
          ruleId = composite.decodeStringElement(descriptor, 1)
        }
        else -> error("Unexpected index: " + i)
      }
    }
  }
}
