/*
 * Provides one shared EnumWithDefaultSerializer for FitMode, configured with a fully qualified
 * serial name, FitMode.FIT as its default enum and the shared EnumFallback function.
 */
package paywall.components;

import kotlin.jvm.functions.Function1;

import serializers.EnumFallback;
import serializers.EnumWithDefaultSerializer;

public final class FitModeType extends EnumWithDefaultSerializer<FitMode> {
    public static final FitModeType fitModeType = new FitModeType("com.revenuecat.purchases.paywalls.components.properties.FitMode", FitMode.FIT, EnumFallback.INSTANCE);

    public FitModeType(String str, Enum defaultValue, Function1 fallback) {
        super(str, defaultValue, fallback);
    }
}
