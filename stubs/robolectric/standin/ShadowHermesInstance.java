package standin;

import com.facebook.jni.HybridData;
import com.facebook.react.runtime.hermes.HermesInstance;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** HermesInstance without libhermes (the JS engine): the native initHybrid returns an empty HybridData. */
@Implements(HermesInstance.class)
public class ShadowHermesInstance {
  @Implementation protected static HybridData initHybrid(boolean allocInOldGenBeforeTTI) { return new HybridData(); }
}
