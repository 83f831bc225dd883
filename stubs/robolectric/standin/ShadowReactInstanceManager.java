/*
 * Only counts calls, so no context is ever created.
 */
package standin;

import com.facebook.react.ReactInstanceManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Old architecture: never start the JS context (its thread would die in HermesExecutor.initHybrid*). */
@Implements(ReactInstanceManager.class)
public class ShadowReactInstanceManager {
  public static int createCalls;
  @Implementation protected void createReactContextInBackground() { createCalls++; }
}
