package com.bradelix;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

public class HevyDeviceInfoModule extends ReactContextBaseJavaModule {
  /**
   * Constructs the device info module with the provided context.
   * @param context The context to use in other device info operations
   */
  public HevyDeviceInfoModule(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Returns the app's build number
   * @return The build number
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String buildNumber() {
    // This number also appears in fullVersion(), and the version there matches version(). Change
    // all three together.
    return Integer.toString(3474951);
  }

  /**
   * Returns the app's full version string
   * @return The full version string, contains the version and build code
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String fullVersion() {
    return "3.3.0 - (3474951)";
  }

  /**
   * Fetches the android build constants provided by Android
   * @param promise The promise to resolve with some device info
   */
  @ReactMethod
  public void getAndroidBuildConstants(Promise promise) {
    WritableNativeMap dev = new WritableNativeMap();
    dev.putString("MANUFACTURER", Build.MANUFACTURER);
    dev.putString("DEVICE", Build.DEVICE);
    dev.putString("MODEL", Build.MODEL);
    dev.putString("BRAND", Build.BRAND);
    dev.putString("DISPLAY", Build.DISPLAY);
    dev.putString("HARDWARE", Build.HARDWARE);
    dev.putString("HOST", Build.HOST);
    dev.putString("PRODUCT", Build.PRODUCT);
    dev.putString("TAGS", Build.TAGS);
    dev.putString("TYPE", Build.TYPE);
    promise.resolve(dev);
  }

  /**
   * Fetches the constants provided by Android
   * @return The constants for use with react-native
   */
  @Override
  @SuppressLint("HardwareIds")
  public Map<String, Object> getConstants() {
    // React Native reads these constants when the module is set up, so they are not refreshed
    // afterwards.
    Map<String, Object> constants = new HashMap<>();
    constants.put("MANUFACTURER", Build.MANUFACTURER);

    ContentResolver resolver = getReactApplicationContext().getContentResolver();
    String androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    constants.put("ANDROID_ID", androidId);

    return constants;
  }

  /**
   * Gets the current available disk space
   * @param promise The promise resolved with an object containing asked for information
   */
  @ReactMethod
  public void getDiskSpace(Promise promise) {
    // Sizes are sent as decimal strings because WritableNativeMap has no long setter, and
    // JavaScript numbers lose precision above 2^53.
    StatFs rootSpace = new StatFs(Environment.getRootDirectory().getAbsolutePath());
    StatFs dataSpace = new StatFs(Environment.getDataDirectory().getAbsolutePath());
    long rootFree = rootSpace.getAvailableBytes();
    long rootSize = rootSpace.getTotalBytes();
    long dataFree = dataSpace.getAvailableBytes();
    long dataSize = dataSpace.getTotalBytes();

    WritableNativeMap disc = new WritableNativeMap();
    disc.putString("rootFree", Long.toString(rootFree));
    disc.putString("rootSize", Long.toString(rootSize));
    disc.putString("dataFree", Long.toString(dataFree));
    disc.putString("dataSize", Long.toString(dataSize));
    promise.resolve(disc);
  }


  /**
   * Gets the current font scale factor
   * @param promise The promise resolved with the user's current font scale factor
   */
  @ReactMethod
  public void getFontScale(Promise promise) {
    // The value is a float scale factor, e.g. 1.0 at the default size or 1.3 when text is
    // enlarged.
    promise.resolve(getReactApplicationContext().getResources().getConfiguration().fontScale);
  }

  /**
   * Gets the short name of the module for react-native
   * @return The name of the module to be exported to react-native
   */
  @Override
  public String getName() {
    return "HevyDeviceInfo";
  }

  /**
   * Retrieves the current navigation mode as a string. If it is unknown or unsupported, returns
   * 'unknown' instead.
   * @return The name of the current navigation mode
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String navigationMode() {
    ReactApplicationContext context = getReactApplicationContext();
    Resources resources = context.getResources();
    // getIdentifier returns 0 when this Android build does not define the resource, so the 0 check
    // must come before getInteger.
    int resourceId = resources
        .getIdentifier("config_navBarInteractionMode", "integer", "android");

    if (resourceId == 0) {
      return "unknown";
    }

    // Any value outside 0 to 2 is reported as "unknown" rather than throwing.
    switch (resources.getInteger(resourceId)) {
      case 0:
        return "three_button";
      case 1:
        return "two_button";
      case 2:
        return "gesture";
      default:
        return "unknown";
    }
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String version() {
    return "3.3.0";
  }
}
