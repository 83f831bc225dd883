/*
 * Provides one shared EnumWithDefaultSerializer for VerticalAlignment, configured with a fully
 * qualified serial name, VerticalAlignment.TOP as its default enum and the shared EnumFallback
 * function as the fallback.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumFallback;
import serializers.EnumWithDefaultSerializer;

public final class VerticalAlignmentType extends EnumWithDefaultSerializer<VerticalAlignment> {
    public static final VerticalAlignmentType verticalAlignmentType = new VerticalAlignmentType("com.revenuecat.purchases.paywalls.components.properties.VerticalAlignment", VerticalAlignment.TOP, EnumFallback.INSTANCE);

    public VerticalAlignmentType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
