/*
 * Provides one shared TypedSerializer for MaskShape under the serial name MaskShape. It maps the
 * type names rectangle, concave, convex and circle each to its own serializer object and uses
 * MaskShapeFallback as the fallback function.
 */
package paywall.components;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import serializers.TypedSerializer;
import util.Maps;

public final class MaskShapeType extends TypedSerializer<MaskShape> {
    // Maps each serialized type name to the serializer that handles it.
    public static final MaskShapeType maskShapeType = new MaskShapeType("MaskShape", Maps.mapOf(new Pair("rectangle", LoadResult.INSTANCE), new Pair("concave", ConcaveMaskSerializer.INSTANCE), new Pair("convex", ConvexMaskSerializer.INSTANCE), new Pair("circle", CircleMaskSerializer.INSTANCE)), MaskShapeFallback.INSTANCE);

    public MaskShapeType(String str, Map map, Function1 fallback) {
        super(str, map, fallback);
    }
}
