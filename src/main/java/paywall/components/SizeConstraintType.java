/*
 * Provides one shared TypedSerializer for SizeConstraint under the serial name SizeConstraint. It
 * maps the type names fit, fill and fixed each to its own serializer object, with RemoteConfigBlob
 * as the fallback function.
 */
package paywall.components;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import serializers.TypedSerializer;
import util.Maps;

public final class SizeConstraintType extends TypedSerializer<SizeConstraint> {
    public static final SizeConstraintType sizeConstraintType = new SizeConstraintType("SizeConstraint", Maps.mapOf(new Pair("fit", FitConstraintSerializer.INSTANCE), new Pair("fill", FillConstraintSerializer.INSTANCE), new Pair("fixed", FixedConstraintSerializer.INSTANCE)), RemoteConfigBlob.INSTANCE);

    public SizeConstraintType(String str, Map map, Function1 fallback) {
        super(str, map, fallback);
    }
}
