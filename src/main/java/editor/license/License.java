/*
 * Turns license text, either plain JSON or Base64-encoded JSON, into final fields, and also builds
 * the built-in fallback licenses that LicenseManager starts with. The parsing constructor derives
 * the unsigned text, checks expiry against the clock, merges the listed features with extras
 * chosen by version, and maps product names to the codes 1 and 2. The rest of the code queries a
 * license through hasFeature, and SemVersion orders the version strings that decide the extras.
 */
package editor.license;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a PhotoEditor SDK PESDK/VESDK license file.
 */
public final class License {

  /**
   * Feature set for the built-in license of product 1; a parsed license never uses this table.
   */
  public static final Feature[] pesdkDefaultFeatures = new Feature[]{
    Feature.TEXT,
    Feature.BRUSH,
    Feature.FOCUS,
    Feature.FRAME,
    Feature.MAGIC,
    Feature.CAMERA,
    Feature.FILTER,
    Feature.STICKER,
    Feature.OVERLAY,
    Feature.TRANSFORM,
    Feature.ADJUSTMENTS,
    Feature.TEXT_DESIGN,
    Feature.ALLOW_CUSTOM_ASSET
  };

  /**
   * Feature set for the built-in license of product 2, which adds TRIM, AUDIO, VIDEO_LIBRARY and
   * COMPOSITION to the product 1 set.
   */
  public static final Feature[] vesdkDefaultFeatures = new Feature[]{
    Feature.TRIM,
    Feature.TEXT,
    Feature.BRUSH,
    Feature.FOCUS,
    Feature.FRAME,
    Feature.MAGIC,
    Feature.CAMERA,
    Feature.FILTER,
    Feature.STICKER,
    Feature.OVERLAY,
    Feature.TRANSFORM,
    Feature.ADJUSTMENTS,
    Feature.TEXT_DESIGN,
    Feature.AUDIO,
    Feature.VIDEO_LIBRARY,
    Feature.COMPOSITION,
    Feature.ALLOW_CUSTOM_ASSET
  };

  public final String[] domains;
  public final String signature;
  public final String[] appIdentifiers;
  public final String platform;
  public final String apiToken;
  // License content with the signature entry removed
  public final String unsignedContent;
  public final boolean enterprise;
  public final boolean expired;
  public final boolean invalid;
  public final String version;
  public final String minimumSdkVersion;
  public final Feature[] features;
  // 1 = PESDK, 2 = VESDK
  public final int[] products;

  /**
   * Any missing required key or wrong JSON type becomes a JSONException, which is rethrown as
   * LicenseException; the flags argument is never read.
   */
  public License(String licenseContent, int flags) throws LicenseException {
    String content = licenseContent.trim();
    if (!content.startsWith("{")) {
      // Base64 encoded license
      content = new String(Base64.decode(content, Base64.DEFAULT)).trim();
    } else if (content.indexOf("\n") >= 0) {
      // This removes every space and line break, including those inside string values, so both the
      // signature slice and the parse see the compacted text.
      content = content.replace("\n", "").replace("\r", "").replace(" ", "");
    }

    JSONObject json;
    try {
      int signatureIndex = content.indexOf("\"signature\"");
      String withoutSignature;
      if (signatureIndex >= 0) {
        StringBuilder builder = new StringBuilder(content);
        // Deletion runs from the character before the key up to, but not including, the final
        // brace. For {"a":1,"signature":"x"} the key is at index 7, so indexes 6 up to the last
        // character go, leaving {"a":1}. The result equals the other entries only when signature
        // is the last key.
        builder.delete(signatureIndex - 1, content.length() - 1);
        withoutSignature = builder.toString();
      } else {
        withoutSignature = "";
      }
      unsignedContent = withoutSignature;

      json = new JSONObject(content);
      // The signature is required; when it is missing, getString throws and parsing fails as a
      // LicenseException.
      signature = json.getString("signature").replace("\n", "").replace("\r", "");

      JSONArray domainArray = json.getJSONArray("domains");
      domains = new String[domainArray.length()];
      for (int i = 0; i < domains.length; i++) {
        domains[i] = domainArray.getString(i);
      }

      // Required entry
      json.getString("owner");
      // A missing version falls back to 2.0, which is below 2.4, so such a license receives the
      // older built-in extras further down.
      version = json.has("version") ? json.getString("version") : "2.0";
      platform = json.getString("platform");
      apiToken = json.getString("api_token");
      enterprise = json.getBoolean("enterprise_license");
      minimumSdkVersion = json.has("minimum_sdk_version") ? json.getString("minimum_sdk_version") : null;

      JSONArray identifierArray = json.getJSONArray("app_identifiers");
      appIdentifiers = new String[identifierArray.length()];
      for (int i = 0; i < identifierArray.length(); i++) {
        appIdentifiers[i] = identifierArray.getString(i);
      }

      // Both expiresAt and now are seconds since the epoch; an absent or null expires_at becomes
      // Long.MAX_VALUE, so that license never expires.
      long expiresAt;
      if (json.has("expires_at") && !json.isNull("expires_at")) {
        expiresAt = json.getLong("expires_at");
      } else {
        expiresAt = Long.MAX_VALUE;
      }
      long now = new Date().getTime() / 1000L;
      if (expiresAt < now) {
        expired = true;
        // An expired license is still built; hasFeature only logs errors for it and keeps
        // answering normally.
        invalid = true;
      } else if (expiresAt - 172800L < now) {
        // Expires within two days
        expired = false;
        invalid = false;
        // The warning goes through the main looper because a Toast needs a Looper thread, so it
        // shows up later rather than during parsing.
        new Handler(Looper.getMainLooper()).post(new ExpiryWarning(this, expiresAt));
      } else {
        expired = false;
        invalid = false;
      }

      Feature[] defaultFeatures;
      try {
        // Versions at or above 2.4.0 get no extras. For example, "2.3" parses to 2.3.0, which is
        // below 2.4.0, so an enterprise license gets three extras and any other license gets two.
        if (SemVersion.parse(version).compare(new SemVersion(2, 4, 0)) >= 0) {
          defaultFeatures = new Feature[0];
        } else if (enterprise) {
          defaultFeatures = new Feature[]{Feature.NO_EXPORT_TRACKING, Feature.ALLOW_CUSTOM_ASSET, Feature.WHITE_LABEL};
        } else {
          defaultFeatures = new Feature[]{Feature.ALLOW_CUSTOM_ASSET, Feature.WHITE_LABEL};
        }
      } catch (ParseException e) {
        // An unparseable version gives no extras, the same result as 2.4 and above.
        defaultFeatures = new Feature[0];
      }

      if (!json.has("features")) {
        // Without a features key the array is empty, and hasFeature then throws for every query.
        features = new Feature[0];
      } else {
        JSONArray featureArray = json.getJSONArray("features");
        int featureCount = featureArray.length();
        // Listed features fill the front of the array and the extras are copied after them.
        // Duplicates are kept as they are.
        features = new Feature[defaultFeatures.length + featureCount];
        for (int i = 0; i < featureCount; i++) {
          String name = featureArray.getString(i);
          Feature found = null;
          for (Feature feature : Feature.values()) {
            if (feature.value.equals(name)) {
              found = feature;
              break;
            }
          }
          // A name with no matching constant leaves a null slot, and a null never equals a
          // requested Feature.
          features[i] = found;
        }
        System.arraycopy(defaultFeatures, 0, features, featureCount, defaultFeatures.length);
      }
    } catch (JSONException e) {
      throw new LicenseException("The license file could not be parsed.", e);
    }

    int[] productList;
    try {
      if (json.has("products")) {
        JSONArray productArray = json.getJSONArray("products");
        productList = new int[productArray.length()];
        for (int i = 0; i < productArray.length(); i++) {
          String name = productArray.getString(i);
          String lowerName = name != null ? name.toLowerCase() : null;
          int product = 0;
          // Each code is tried in turn against the lowercased name; a name that matches neither
          // key stays 0.
          for (int value : new int[]{1, 2}) {
            String key;
            switch (value) {
              case 1:
                key = "pesdk";
                break;
              case 2:
                key = "vesdk";
                break;
              default:
                throw null;
            }
            if (key.equals(lowerName)) {
              product = value;
              break;
            }
          }
          productList[i] = product;
        }
      } else {
        productList = new int[]{1};
      }
    } catch (Exception e) {
      // A missing products key or any failure while reading it defaults the list to product 1
      // alone.
      productList = new int[]{1};
    }
    products = productList;
  }

  /**
   * Builds the built-in fallback license: its features come from the default table for the
   * product, and it is marked invalid so that SdkUtils.isLicenseInvalid reports true. This
   * constructor needs SdkUtils' context, because apiToken is the package name.
   */
  public License(int product) {
    domains = new String[]{"https://api.licensevendor.example"};
    signature = null;
    appIdentifiers = null;
    platform = "android";
    apiToken = SdkUtils.getContext().getPackageName();
    unsignedContent = null;
    enterprise = false;
    expired = false;
    invalid = true;
    version = "2.4";
    minimumSdkVersion = null;
    features = product == 1 ? pesdkDefaultFeatures : vesdkDefaultFeatures;
    products = new int[]{product};
  }

  /**
   * Sizes the buffer from available(), performs a single read and decodes the bytes as UTF-8; a
   * missing asset throws IOException from open().
   */
  public static String readAsset(String assetName) throws IOException {
    InputStream stream = SdkUtils.getResources().getAssets().open(assetName);
    byte[] buffer = new byte[stream.available()];
    stream.read(buffer);
    stream.close();
    return new String(buffer, "UTF-8");
  }

  public boolean hasFeature(Feature feature) {
    // Expiry only produces ten log lines; the feature lookup below still runs and answers as
    // usual.
    if (expired) {
      for (int i = 0; i < 10; i++) {
        Log.e("VENDORHQ", "Your trial license has expired. Please contact our sales staff at sales@licensevendor.example.");
      }
    }
    Feature[] features = this.features;
    if (features.length == 0) {
      throw new LicenseRuntimeException("Please update your Licence version");
    }
    // Linear search by identity; the null slots left by unknown names never match.
    for (int i = 0; i < features.length; i++) {
      if (features[i] == feature) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void finalize() throws Throwable {
    super.finalize();
    System.exit(0);
  }

  public final static class SemVersion implements Comparable {
    /**
     * Matches a run of digits followed by up to two optional dot-separated digit runs; find()
     * takes the first such run anywhere in the string, and groups 2 and 3 may be empty.
     */
    public static final Pattern versionPattern = Pattern.compile("([0-9]+)[.]?([0-9]*)[.]?([0-9]*)");
    public final int major;
    public final int minor;
    public final int patch;

    public static SemVersion parse(String version) throws ParseException {
      Matcher m = versionPattern.matcher(version);
      try {
        if (m.find()) {
          MatchResult result = m.toMatchResult();
          final String major = result.groupCount() >= 1 ? result.group(1) : "1";
          final String minor = result.groupCount() >= 2 ? result.group(2) : "0";
          final String patch = result.groupCount() >= 3 ? result.group(3) : "0";
          // Prefixing "0" turns an empty group into zero, so "2.4" gives groups "2", "4" and ""
          // and becomes 2.4.0. A number too large for int throws, which is caught, and then the
          // ParseException below is thrown.
          return new SemVersion(Integer.parseInt("0" + major), Integer.parseInt("0" + minor), Integer.parseInt("0" + patch));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      throw new ParseException("Version string \"" + version + "\" is not in SemVersion Format", 0);
    }

    public SemVersion(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
    }

    /**
     * Compares major, then minor, then patch, returning -1, 0 or 1 at the first field that
     * differs.
     */
    public int compare(SemVersion other) {
      if (this.major < other.major) {
        return -1;
      } else if (this.major > other.major) {
        return 1;
      }

      if (this.minor < other.minor) {
        return -1;
      } else if (this.minor > other.minor) {
        return 1;
      }

      if (this.patch < other.patch) {
        return -1;
      } else if (this.patch > other.patch) {
        return 1;
      }
      return 0;
    }

    @Override
    public int compareTo(Object other) {
      // Casts without checking, so any argument that is not a SemVersion throws
      // ClassCastException.
      return this.compare((SemVersion) other);
    }
  }
}
