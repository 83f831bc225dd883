/*
 * Provides one shared EnumWithDefaultSerializer for Badge.Style, configured with a fully qualified
 * serial name, Badge.Style.Overlay as its default enum and BadgeStyleFallback as the fallback
 * function.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumWithDefaultSerializer;

public final class BadgeStyleType extends EnumWithDefaultSerializer<Badge.Style> {
    public static final BadgeStyleType badgeStyleType = new BadgeStyleType("com.revenuecat.purchases.paywalls.components.properties.Badge.Style", Badge.Style.Overlay, BadgeStyleFallback.INSTANCE);

    public BadgeStyleType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
