// Stand-in for expo-modules-core's AppContext (not served here): what a module reaches of the app
// (the React context, the current activity) and the way its events go to JS.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

class AppContext(private val reactApplicationContext: ReactApplicationContext) {
  val reactContext: Context? get() = reactApplicationContext
  val currentActivity: Activity? get() = reactApplicationContext.currentActivity

  /** Emits [name] with [body] through the device event emitter, where Expo's JS EventEmitter listens. */
  fun emit(name: String, body: Map<String, Any?>?) {
    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(name, Arguments.createMap().also { map ->
        body?.forEach { (k, v) ->
          when (v) {
            // Nested maps and lists become strings here, where Expo sends them as JS objects and
            // arrays.
            null -> map.putNull(k)
            is Boolean -> map.putBoolean(k, v)
            is Number -> map.putDouble(k, v.toDouble())
            else -> map.putString(k, v.toString())
          }
        }
      })
  }
}
