/*
 * Holds the active license for each product and loads licenses from a string, a string resource or
 * an asset. Its static fields build the fallback licenses and a preferences name from SdkUtils'
 * context, so SdkUtils.appContext must be set before this class is first used.
 * AuthorizationTracker is a thread that reports the edit count to each license domain in order and
 * stores the answer in shared preferences.
 */
package editor.license;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Loads and holds the PESDK/VESDK licenses.
 */
public final class LicenseManager {

  public static LicenseManager instance;
  /**
   * Name of the shared preferences file that holds authorization_state and edit_count, and is
   * shared with SdkUtils.trackEditCount.
   */
  public static final String authorizationPreferences = SdkUtils.getContext().getPackageName() + "_authorization_preferences";
  public static final LicenseLock lock = new LicenseLock();
  public static final int stateUnset = -1;
  public static final int countUnset = -1;
  private final static int AUTHORIZATION_STATE_AUTHORIZED = 2;
  private final static int AUTHORIZATION_STATE_UNAUTHORIZED = 3;
  public static String signatureOverride = null;
  public static String fileContent = null;
  public static String pendingState = "";
  public static String pendingVersion = "";

  /**
   * Built-in fallback licenses for products 1 and 2, created once when the class loads.
   */
  public final static License pesdkLicense = new License(1);
  public final static License vesdkLicense = new License(2);

  public static License activePesdkLicense = pesdkLicense;
  public static License activeVesdkLicense = vesdkLicense;


  public static LicenseManager getInstance() {
    if (instance == null) {
      instance = new LicenseManager();
    }

    return instance;
  }

  /**
   * Sources are tried in a fixed order: content, then the resource id, then the asset name; the
   * default license is returned only when none of them is given.
   */
  public static License loadLicense(String licenseContent, int licenseResource, String licenseAsset, License defaultLicense) {
    try {
      if (licenseContent != null) {
        return new License(licenseContent, 0);
      } else if (licenseResource != -1) {
        // -1 is the value that means no resource, which is why it is excluded above.
        String s = SdkUtils.getContext().getString(licenseResource);
        return new License(s, 0);
      } else if (licenseAsset != null && licenseAsset.length() > 0) {
        String s = License.readAsset(licenseAsset);
        return new License(s, 0);

      }
      return defaultLicense;
    } catch (IOException e) {
      // Any IOException lands here, including those from getString or reading the asset, and it is
      // reported to the user as a missing asset.
      Toast.makeText(SdkUtils.getContext(), "Could not find \"LICENSE\" file in assets folder. Please provide one.", Toast.LENGTH_LONG).show();
      throw new LicenseRuntimeException("Could not find \"LICENSE\" file in assets folder. Please provide one.");
    } catch (LicenseException e) {
      throw new LicenseRuntimeException(e.getMessage(), e);
    }
  }

  public static License getLicense(int product) {
    // Any product code other than 1 returns the product 2 license.
    return product == 1 ? activePesdkLicense : activeVesdkLicense;
  }

  @Override
  public final void finalize() throws Throwable {
    super.finalize();
    System.exit(0);
  }

  /**
   * Reports the edit count to each domain in turn and stops at the first domain that returns
   * parseable JSON with an authorized flag. The caller must set urls, apiToken and count before
   * start().
   */
  public final static class AuthorizationTracker extends Thread {

    @Override
    public void run() {
      for (String domain : urls) {
        try {
          String apiKey = apiToken;
          String countSuffix = "&count=" + count;
          // The token and version are inserted without URL encoding, and the count is added after
          // the template.
          String url = "$DOMAIN$/track?apiKey=$API_TOKEN$&version=$VERSION$"
            .replace("$DOMAIN$", domain)
            .replace("$API_TOKEN$", apiKey)
            .replace("$VERSION$", SdkUtils.getVersionString());
          url += countSuffix;
          String response = ResponseReader.fetch(new URL(url));
          JSONObject jsonObject = new JSONObject(response);

          int authorizationState;
          // A missing authorized key throws, which sends the loop on to the next domain.
          if (!jsonObject.getBoolean("authorized")) {
            authorizationState = AUTHORIZATION_STATE_UNAUTHORIZED;
          } else {
            authorizationState = AUTHORIZATION_STATE_AUTHORIZED;
          }

          try {
            // Stores the state minus one, so authorized is saved as 1 and unauthorized as 2.
            SdkUtils.getContext().getSharedPreferences(authorizationPreferences, Context.MODE_PRIVATE).edit()
              .putInt("authorization_state", authorizationState - 1).apply();
          } catch (Exception ignored) {
          }
        } catch (Exception ignored) {
          // First URL didn't work, so lets try the next one.
          continue;
        }

        // Once we have successfully authorized, reset the edit counter.
        try {
          // Runs after any usable response, including an unauthorized one, so the counter restarts
          // from zero either way.
          SdkUtils.getContext().getSharedPreferences(authorizationPreferences, Context.MODE_PRIVATE).edit()
            .putInt("edit_count", 0).apply();
        } catch (Exception ignored) {
        }

        break;
      }

    }

    public String[] urls;
    public String apiToken;
    public int count;

    public static final class ResponseReader extends BufferedReader {

      /**
       * Static, so every fetch clears and refills this same field before returning it.
       */
      public static String response = "";

      public static String fetch(URL url) throws IOException {
        response = "";
        HttpURLConnection s = (HttpURLConnection) url.openConnection();
        BufferedReader ssr = new ResponseReader(new StreamReader(s.getInputStream()));

        String line;
        // Lines are joined without separators, which the JSON parser in run() tolerates.
        while ((line = ssr.readLine()) != null) {
          response += line;
        }

        return response;
      }

      public ResponseReader(final Reader reader) {
        super(reader);
      }

      public static final class StreamReader extends InputStreamReader {

        /**
         * Decodes the response using the platform default charset.
         */
        public StreamReader(final InputStream in) {
          super(in);
        }

      }

    }

  }
}
