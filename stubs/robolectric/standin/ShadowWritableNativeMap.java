/*
 * Puts go into the values map inherited from ShadowReadableNativeMap, and initHybrid creates no
 * native peer.
 */
package standin;

import com.facebook.react.bridge.WritableNativeMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** WritableNativeMap without the bridge's native library: what is put is kept in Java (numbers as double, as JS gets them). */
@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {
  @Implementation protected void initHybrid() {}
  @Implementation protected void putBoolean(String key, boolean value) { values.put(key, value); }
  @Implementation protected void putDouble(String key, double value) { values.put(key, value); }
  @Implementation protected void putInt(String key, int value) { values.put(key, (double) value); }
  @Implementation protected void putLong(String key, long value) { values.put(key, (double) value); }
  @Implementation protected void putNull(String key) { values.put(key, null); }
  @Implementation protected void putString(String key, String value) { values.put(key, value); }
}
