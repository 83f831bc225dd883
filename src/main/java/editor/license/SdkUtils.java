/*
 * Supplies the shared application context, resources and SDK version string that the license
 * classes depend on, and counts edits for the active license. trackEditCount raises the stored
 * counter and hands it, together with the license's domains and token, to an AuthorizationTracker
 * thread. appContext must be set before anything here, or in LicenseManager, is used.
 */
package editor.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public abstract class SdkUtils {
    public static Context appContext;
    public static String sdkVersion;
    public static boolean initialized;
    public final static Paint paint = new Paint();
    public final static Canvas canvas = new Canvas();

    /**
     * True for the built-in fallback license and for expired parsed licenses.
     */
    public static boolean isLicenseInvalid(int product) {
        License license = LicenseManager.getInstance().getLicense(product);
        return license.invalid;
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new RuntimeException("Please Call PESDK.init() in Application onCreate");
        }
        return appContext;
    }

    public static void trackEditCount(int product) {
        final LicenseManager licenseManager = LicenseManager.getInstance();
        final License license = licenseManager.getLicense(product);
        // hasFeature runs outside the try, so its LicenseRuntimeException for an empty feature
        // list reaches the caller.
        if (license != null && !license.hasFeature(Feature.NO_EXPORT_TRACKING)) {
            try {
                final String preferencesKey = LicenseManager.authorizationPreferences;
                SharedPreferences preferences = SdkUtils.getContext().getSharedPreferences(preferencesKey, Context.MODE_PRIVATE);
                int editCount = preferences.getInt("edit_count", 0);
                // A negative stored count is reset to 1 instead of being incremented.
                if (editCount >= 0) {
                    editCount++;
                } else {
                    editCount = 1;
                    Log.i("VENDORHQ", "Please, do not hack the license check licensevendor.example");
                }
                preferences.edit().putInt("edit_count", editCount).apply();

                final String[] domains = license.domains;
                final String apiToken = license.apiToken;
                final LicenseManager.AuthorizationTracker authorizationTracker = new LicenseManager.AuthorizationTracker();
                authorizationTracker.urls = domains;
                authorizationTracker.apiToken = apiToken;
                authorizationTracker.count = editCount;
                // The tracker runs on its own thread, so this method returns before any request is
                // made.
                authorizationTracker.start();
            } catch (Exception e) {
                // Tracking failures are ignored.
            }
        }
    }

    public static Resources getResources() {
        if (appContext == null) {
            Log.e("VendorHqSdk", "Please Call IMGLY.init() in Application onCreate");
            // Without a context, the system resources are returned; these have no app assets, so
            // readAsset fails with IOException.
            return Resources.getSystem();
        }

        return appContext.getResources();
    }

    public static String getVersionString() {
        if (sdkVersion == null) {
            sdkVersion = "";
        }
        // A null version is stored as "" first. Segments are rejoined with dots after removing "&"
        // and "?", so "7.0.1?b" becomes "7.0.1b"; trailing empty segments are dropped by split, so
        // "7.1." becomes "7.1".
        String[] segments = sdkVersion.split("[.]");
        String result = "";
        int i = 0;
        for (String s : segments) {
            String sanitized = s.replace("&", "").replace("?", "");
            result += ((i++ == 0) ? "" : ".") + sanitized;
        }
        return result;
    }
}
