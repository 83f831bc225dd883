/*
 * Provides one shared EnumWithDefaultSerializer for TwoDimensionalAlignment, configured with a
 * fully qualified serial name, TwoDimensionalAlignment.TOP as its default enum and the shared
 * EnumFallback function as the fallback for other input.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumFallback;
import serializers.EnumWithDefaultSerializer;

public final class TwoDimensionalAlignmentType extends EnumWithDefaultSerializer<TwoDimensionalAlignment> {
    public static final TwoDimensionalAlignmentType twoDimensionalAlignmentType = new TwoDimensionalAlignmentType("com.revenuecat.purchases.paywalls.components.properties.TwoDimensionalAlignment", TwoDimensionalAlignment.TOP, EnumFallback.INSTANCE);

    public TwoDimensionalAlignmentType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
