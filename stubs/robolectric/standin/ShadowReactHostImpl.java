/*
 * Answers only the context a test stored, null until then or after reset.
 */
package standin;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.runtime.ReactHostImpl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The React host's running instance needs the JS engine, which cannot start here: its current
 * context is the JS side's stand-in context (a RecordingReactContext), once the run has made one.
 */
@Implements(ReactHostImpl.class)
public class ShadowReactHostImpl {
  public static ReactContext currentReactContext;

  @Implementation protected ReactContext getCurrentReactContext() { return currentReactContext; }

  @Resetter public static void reset() { currentReactContext = null; }
}
