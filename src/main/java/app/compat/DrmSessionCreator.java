/*
 * Builds DRM session managers for a scheme UUID and license settings. Each call creates a license
 * callback carrying the config's headers, opens a framework DRM instance, optionally forces the L3
 * security level, and wraps everything in a session manager. A failure of any kind flips the
 * shared useL3Security flag, so the retried and later calls run at L3. Errors raised as
 * DrmException are rethrown at once, while other exceptions are retried up to three times before
 * being wrapped and thrown.
 */
package app.compat;

import app.devsupport.ui.AudioConstants;

import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.UUID;

/**
 * Helps creating {@link drm.SessionManager DRM session managers}.
 */
public final class DrmSessionCreator {
    public final network.HttpSource.Factory callback;
    /**
     * Once true it is never reset, so every later session from this creator is built with the L3
     * security level.
     */
    public boolean useL3Security;

    public DrmSessionCreator(network.HttpSource.Factory callback) {
        this.callback = callback;
    }

    public drm.SessionManager createSession(
            UUID drmUuid, sources.DrmProps drmConfig,
            int retryCount) {
        // Below API 18 no session manager is built and the caller receives null.
        if (AudioConstants.sdkInt < 18) {
            return null;
        }

        try {
            drm.LicenseCallback mediaDrmCallback = new drm.LicenseCallback(
                    drmConfig.licenseUrl, false, callback);

            // headers holds name and value pairs in alternating slots, so it is read two entries
            // at a time: with four entries, headers[0] maps to headers[1] and headers[2] to
            // headers[3].
            for (int i = 0; i < drmConfig.headers.length; i += 2) {
                mediaDrmCallback.setHeader(
                        drmConfig.headers[i], drmConfig.headers[i + 1]);
            }

            drm.FrameworkDrm mediaDrm;
            try {
                mediaDrm = new drm.FrameworkDrm(drmUuid);
            } catch (UnsupportedSchemeException schemeError) {
                throw new drm.DrmException(1, schemeError);
            } catch (Exception creationError) {
                throw new drm.DrmException(2, creationError);
            }
            if (useL3Security) {
                String securityLevelKey = "securityLevel";
                mediaDrm.drm.setPropertyString(
                        securityLevelKey, "L3");
            }

            HashMap<String, String> keyRequestParameters = new HashMap<>();
            UUID defaultUuid = playback.Constants.DEFAULT_UUID;
            int[] clearContentTrackTypes = new int[0];
            upstream.RetryPolicy retryPolicy = new upstream.RetryPolicy(-1);
            providers.ValueProvider drmProvider = new providers.ValueProvider(4, mediaDrm);
            keyRequestParameters.clear();
            return new drm.Downloader(
                    drmUuid, drmProvider, mediaDrmCallback,
                    keyRequestParameters, drmConfig.multiSession, clearContentTrackTypes,
                    true, retryPolicy);
        } catch (drm.DrmException drmError) {
            // These are rethrown at once without a retry, but the flag still changes so the next
            // call from outside uses L3.
            useL3Security = true;
            throw sneakyThrow(drmError);
        } catch (Exception exception) {
            // Starting from 0, recursion runs with counts 1, 2 and 3, giving at most four
            // attempts; the call made with count 3 wraps and throws instead of recursing.
            if (retryCount < 3) {
                useL3Security = true;
                return createSession(
                        drmUuid, drmConfig, retryCount + 1);
            }
            throw sneakyThrow(new drm.DrmException(1, exception));
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through undeclared; the
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
