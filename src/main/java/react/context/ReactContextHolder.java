/*
 * Holds one ReactApplicationContext, fixed at construction, in a public final field for callers to
 * read.
 */
package react.context;

import com.facebook.react.bridge.ReactApplicationContext;

/** provides {@link #reactContext} */
public final class ReactContextHolder {
  public final ReactApplicationContext reactContext;

  public ReactContextHolder(final ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }
}
