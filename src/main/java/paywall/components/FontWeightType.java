/*
 * Provides one shared EnumWithDefaultSerializer for FontWeight, configured with a fully qualified
 * serial name, FontWeight.REGULAR as its default enum and NullClassPredicate as the fallback
 * function.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumWithDefaultSerializer;

public final class FontWeightType extends EnumWithDefaultSerializer<FontWeight> {
    public static final FontWeightType fontWeightType = new FontWeightType("com.revenuecat.purchases.paywalls.components.properties.FontWeight", FontWeight.REGULAR, NullClassPredicate.INSTANCE);

    public FontWeightType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
