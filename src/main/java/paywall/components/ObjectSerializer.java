/*
 * Reads an int-described value by decoding a string and passing it to ValueParser.parse, and
 * reports the int primitive descriptor. Encoding is not supported: serialize casts its argument to
 * Number and then throws IllegalStateException. A non-Number argument therefore fails with
 * ClassCastException before that point.
 */
package paywall.components;

import codec.Layer;

import descriptors.SerialDescriptor;

import encoding.Decoder;
import encoding.Encoder;

import parsing.ValueParser;

import primitives.IntSerializer;
import primitives.PrimitiveDescriptor;

public final class ObjectSerializer implements Layer {
    public static final ObjectSerializer INSTANCE = new ObjectSerializer();
    public static final PrimitiveDescriptor descriptor = IntSerializer.DESCRIPTOR;

    @Override
    public Object deserialize(Decoder decoder) {
        return ValueParser.parse(decoder.decodeString());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        ((Number) obj).intValue();
        throw new IllegalStateException("Serialization is not implemented as it is not (yet) needed.");
    }
}
