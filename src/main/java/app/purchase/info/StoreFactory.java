/*
 * Builds the billing implementation for a chosen store. Each supported store gets its own class,
 * and any other value is reported to ErrorReporter before configuration fails.
 */
package app.purchase.info;

import amazon.AmazonBilling;
import app.purchases2.PlatformProductFinder;
import common.ErrorReporter;
import common.PlayStoreBilling;
import common.StoreBilling;
import galaxy.GalaxyBilling;

public final class StoreFactory {
    public static StoreBilling createStore(Store store) {
        // A null store makes this switch throw NullPointerException before any case runs.
        switch (store) {
            case TEST_STORE:
                return new PlatformProductFinder();
            case PLAY_STORE:
                return new PlayStoreBilling();
            case AMAZON:
                return new AmazonBilling();
            case GALAXY:
                return new GalaxyBilling();
            default:
                // Logged first so the failure is recorded even if the caller catches the exception
                // below.
                ErrorReporter.INSTANCE.error("Incompatible store (" + store + ") used", null);
                throw new IllegalArgumentException("Couldn't configure SDK. Incompatible store (" + store + ") used");
        }
    }
}
