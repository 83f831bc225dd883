// Stand-in for expo-modules-core's ExpoModulesPackage and its NativeModulesProxy (not served here):
// the React package that autolinking puts in the app's package list. It creates the Expo modules
// that ExpoModulesPackageList names and lets JS call their functions by module and function name
// (callMethod) and start or stop observing their events (addProxiedListener, removeProxiedListeners).
package expo.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ViewManager
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module

class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(NativeModulesProxy(reactContext, ExpoModulesPackageList.getModulesList()))

  /**
   * Always empty in this stub; Expo's package also creates view managers for the modules that
   * define views.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}

class NativeModulesProxy(reactContext: ReactApplicationContext, moduleClasses: List<Class<out Module>>) :
  ReactContextBaseJavaModule(reactContext) {
  private val appContext = AppContext(reactContext)
  private val definitions = moduleClasses.map { it.getDeclaredConstructor().newInstance().apply { attach(this@NativeModulesProxy.appContext) }.definition() }
    .associateBy { it.name }
  private val listenerCounts = mutableMapOf<String, Int>()

  override fun getName() = "NativeUnimoduleProxy"

  @ReactMethod
  fun callMethod(moduleName: String, methodName: String, arguments: ReadableArray, promise: Promise) {
    val function = definitions[moduleName]?.functions?.get(methodName)
      ?: return promise.reject("ERR_METHOD_NOT_FOUND", "No function $moduleName.$methodName")
    val expoPromise = object : expo.modules.kotlin.Promise {
      override fun resolve(value: Any?) = promise.resolve(bridgeValue(value))
      override fun reject(exception: CodedException) = promise.reject(exception.code, exception.message, exception)
    }
    try {
      val result = function.call(arguments.toArrayList(), expoPromise)
      if (!function.takesPromise) expoPromise.resolve(result)
    } catch (e: CodedException) {
      expoPromise.reject(e)
    } catch (e: Exception) {
      promise.reject("ERR_UNEXPECTED", e.toString(), e)
    }
  }

  @ReactMethod
  fun addProxiedListener(moduleName: String, eventName: String, promise: Promise) {
    val count = listenerCounts.getOrDefault(moduleName, 0)
    listenerCounts[moduleName] = count + 1
    // The first listener of a module starts its observing.
    if (count == 0) definitions[moduleName]?.onStartObserving?.invoke()
    promise.resolve(null)
  }

  @ReactMethod
  fun removeProxiedListeners(moduleName: String, count: Int, promise: Promise) {
    val left = (listenerCounts.getOrDefault(moduleName, 0) - count).coerceAtLeast(0)
    listenerCounts[moduleName] = left
    if (left == 0) definitions[moduleName]?.onStopObserving?.invoke()
    promise.resolve(null)
  }

  override fun invalidate() {
    definitions.values.forEach { it.onDestroy?.invoke() }
  }

  /**
   * Only Unit and lists are converted here; Expo also turns maps and other collections into their
   * bridge types.
   */
  private fun bridgeValue(value: Any?): Any? = when (value) {
    is Unit -> null
    is List<*> -> Arguments.fromList(value)
    else -> value
  }
}
