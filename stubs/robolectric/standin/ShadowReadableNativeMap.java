/*
 * The map starts empty instead of holding C++ data, and a value of any other class reports
 * ReadableType.Null.
 */
package standin;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import java.util.LinkedHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native (C++) side of a bridge map: its keys, values and types kept in Java. */
@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap {
  protected final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

  @Implementation protected String[] importKeys() { return values.keySet().toArray(new String[0]); }
  @Implementation protected Object[] importValues() { return values.values().toArray(); }
  @Implementation protected Object[] importTypes() {
    return values.values().stream().map(v -> v == null ? ReadableType.Null : v instanceof Boolean ? ReadableType.Boolean
        : v instanceof Number ? ReadableType.Number : v instanceof String ? ReadableType.String
        : v instanceof ReadableMap ? ReadableType.Map : v instanceof ReadableArray ? ReadableType.Array : ReadableType.Null).toArray();
  }
}
