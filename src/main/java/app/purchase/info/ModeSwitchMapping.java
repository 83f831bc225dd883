/*
 * Table from CompletionOwner ordinals to switch case numbers: the two listed owners map to 1 and
 * 2, and every other slot stays 0.
 */
package app.purchase.info;

public final class ModeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[CompletionOwner.values().length];
        try {
            // If a constant is missing at run time, the NoSuchFieldError is swallowed and its slot
            // stays 0.
            iArr[CompletionOwner.REVENUECAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CompletionOwner.MY_APP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
