/*
 * Provides one shared EnumWithDefaultSerializer for HorizontalAlignment, configured with a fully
 * qualified serial name, HorizontalAlignment.LEADING as its default enum and the shared
 * EnumFallback function as the fallback for other input.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumFallback;
import serializers.EnumWithDefaultSerializer;

public final class HorizontalAlignmentType extends EnumWithDefaultSerializer<HorizontalAlignment> {
    public static final HorizontalAlignmentType horizontalAlignmentType = new HorizontalAlignmentType("com.revenuecat.purchases.paywalls.components.properties.HorizontalAlignment", HorizontalAlignment.LEADING, EnumFallback.INSTANCE);

    public HorizontalAlignmentType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
