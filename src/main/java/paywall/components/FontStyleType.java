/*
 * Provides one shared EnumWithDefaultSerializer over ConfigCache, configured with a fully
 * qualified serial name, ConfigCache.NORMAL as its default enum and FontStyleFallback as the
 * fallback.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumWithDefaultSerializer;

public final class FontStyleType extends EnumWithDefaultSerializer<ConfigCache> {
    public static final FontStyleType fontStyleType = new FontStyleType("com.revenuecat.purchases.paywalls.components.properties.FontStyle", ConfigCache.NORMAL, FontStyleFallback.INSTANCE);

    public FontStyleType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
