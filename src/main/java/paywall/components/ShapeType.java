/*
 * Provides one shared TypedSerializer for Shape under the serial name Shape. It maps the type
 * names rectangle and pill to their serializers and falls back to ShapeFallback.
 */
package paywall.components;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import serializers.TypedSerializer;
import util.Maps;

public final class ShapeType extends TypedSerializer<Shape> {
    public static final ShapeType shapeType = new ShapeType("Shape", Maps.mapOf(new Pair("rectangle", RectangleShapeSerializer.INSTANCE), new Pair("pill", PillShapeSerializer.INSTANCE)), ShapeFallback.INSTANCE);

    public ShapeType(String str, Map map, Function1 fallback) {
        super(str, map, fallback);
    }
}
