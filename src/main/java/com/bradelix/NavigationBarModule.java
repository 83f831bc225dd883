/*
 * Lets JavaScript set the Android navigation bar color and icon style. setColor captures the
 * current activity's window and posts a DeferredUiTask to the UI thread. That task calls
 * applyNavigationBarColor, which parses and sets the color, adjusts the light-navigation-bar flag
 * and settles the promise.
 */
package com.bradelix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.IllegalViewOperationException;

public class NavigationBarModule extends ReactContextBaseJavaModule {
  public NavigationBarModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "NavigationBar";
  }

  /**
   * Resolves with null, not an error, when there is no current activity, so callers cannot tell a
   * skipped call from a successful one.
   */
  @ReactMethod
  public void setColor(String hex, Boolean lightIcons, Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.resolve(null);
      return;
    }

    try {
      Window window = getCurrentActivity().getWindow();
      // Window changes must run on the UI thread, so the work and the promise go to a task, and
      // the promise settles only when that task runs.
      UiThreadUtil.runOnUiThread(new NavigationBarModule.DeferredUiTask(this, window, hex, activity, lightIcons, promise));
    } catch (IllegalViewOperationException e) {
      promise.reject("error", e);
    }
  }

  private void applyNavigationBarColor(Window window, String hex, Activity activity, Boolean lightIcons, Promise promise) {
    try {
      // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. An unparsable string,
      // including a null hex turned into the text "null", throws IllegalArgumentException and the
      // promise is rejected.
      window.setNavigationBarColor(Color.parseColor(String.valueOf(hex)));
      setNavigationBarTheme(activity, lightIcons);
      promise.resolve(null);
    } catch (RuntimeException e) {
      promise.reject("error", e);
    }
  }

  /**
   * Does nothing below Android O. A true lightIcons sets SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR and
   * false clears it, keeping every other visibility bit. A null lightIcons fails on unboxing; the
   * caller's RuntimeException catch turns that into a rejection after the color has already been
   * set.
   */
  private void setNavigationBarTheme(Activity activity, Boolean lightIcons) {
    if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
    final Window window = activity.getWindow();
    int oldVisibility = window.getDecorView().getSystemUiVisibility();

    int newVisibility = oldVisibility;
    if (lightIcons) {
      newVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    } else {
      newVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    }
    window.getDecorView().setSystemUiVisibility(newVisibility);
  }

  // Applies the navigation bar color on the UI thread
  private static class DeferredUiTask implements Runnable {
    private NavigationBarModule context;
    private Window window;
    private String hex;
    private Activity activity;
    private Boolean lightIcons;
    private Promise promise;

    DeferredUiTask(NavigationBarModule context, Window window, String hex, Activity activity, Boolean lightIcons, Promise promise) {
      this.context = context;
      this.window = window;
      this.hex = hex;
      this.activity = activity;
      this.lightIcons = lightIcons;
      this.promise = promise;
    }

    @Override
    public void run() {
      this.context.applyNavigationBarColor(this.window, this.hex, this.activity, this.lightIcons, this.promise);
    }
  }
}
