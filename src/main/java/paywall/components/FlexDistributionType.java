/*
 * Provides one shared EnumWithDefaultSerializer for FlexDistribution, configured with a fully
 * qualified serial name, FlexDistribution.START as its default enum and the shared EnumFallback
 * function as the fallback.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumFallback;
import serializers.EnumWithDefaultSerializer;

public final class FlexDistributionType extends EnumWithDefaultSerializer<FlexDistribution> {
    public static final FlexDistributionType flexDistributionType = new FlexDistributionType("com.revenuecat.purchases.paywalls.components.properties.FlexDistribution", FlexDistribution.START, EnumFallback.INSTANCE);

    public FlexDistributionType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
