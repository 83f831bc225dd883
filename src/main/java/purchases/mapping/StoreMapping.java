/*
 * Two lookup tables that map enum ordinals to switch case numbers. The first maps stores: the
 * play, Amazon and Galaxy stores get 1 to 3. The second maps the ten listed API-key validation
 * results to 1 to 10. Constants that aren't listed, such as the test or unknown store, keep 0.
 */
package purchases.mapping;

import app.purchase.info.ApiKeyValidator;
import app.purchase.info.Store;

public final class StoreMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized to every Store constant so any ordinal is a valid index, not only those of the
        // mapped constants.
        int[] iArr = new int[Store.values().length];
        try {
            // A constant missing at run time raises NoSuchFieldError, which is swallowed so the
            // other mappings still get filled.
            iArr[Store.PLAY_STORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Store.AMAZON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Store.GALAXY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
        // Same pattern for validation results: each listed result gets its own case number in
        // declaration order, from VALID as 1 through AMAZON_KEY_GALAXY_STORE as 10.
        int[] iArr2 = new int[ApiKeyValidator.ValidationResult.values().length];
        try {
            iArr2[ApiKeyValidator.ValidationResult.VALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.SIMULATED_STORE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.OTHER_PLATFORM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.GOOGLE_KEY_AMAZON_STORE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.AMAZON_KEY_GOOGLE_STORE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.GOOGLE_KEY_GALAXY_STORE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.GALAXY_KEY_GOOGLE_STORE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.GALAXY_KEY_AMAZON_STORE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ApiKeyValidator.ValidationResult.AMAZON_KEY_GALAXY_STORE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        // Both arrays are published only after they are fully filled, inside the static
        // initializer.
        $EnumSwitchMapping$1 = iArr2;
    }
}
