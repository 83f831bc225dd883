// Stand-in for the JavaScript side of the React Native bridge in the Robolectric runs: no JS engine
// loads here, so a call that JS would make (module name, method, JSON arguments) is made the way the
// bridge makes it, with bridge maps and arrays, a Promise or Callbacks, and its answer recorded.
package standin

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.Shadows.shadowOf

/** Promise that records instead of building a native map on reject (PromiseImpl does). */
class RecordingPromise : PromiseImpl(null, null) {
  var resolved: Any? = null
  var rejectCode: String? = null
  var rejectMessage: String? = null
  @Volatile var settled = false
  /**
   * A later resolve or reject overwrites what an earlier one recorded, where PromiseImpl passes
   * only the first settlement to JS and ignores the rest.
   */
  override fun resolve(value: Any?) { resolved = value; settled = true }
  override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) {
    rejectCode = code; rejectMessage = message ?: throwable?.message; settled = true
  }
  override fun toString() = if (rejectCode != null || rejectMessage != null) "reject: $rejectCode $rejectMessage"
    else if (settled) "resolve: ${BridgeCall.toJson(resolved)}" else "(not settled)"
}

/** BridgeReactContext whose JS modules record every call (events sent to JS land in [jsCalls]). */
class RecordingReactContext(base: Context) : BridgeReactContext(base) {
  val jsCalls = mutableListOf<Triple<String, String, List<Any?>>>()
  @Suppress("UNCHECKED_CAST")
  override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
    Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, m, args ->
      if (m.declaringClass == Any::class.java) return@newProxyInstance when (m.name) {
        "hashCode" -> 0; "equals" -> false; else -> jsInterface.simpleName }
      jsCalls.add(Triple(jsInterface.simpleName, m.name, args?.toList() ?: emptyList())); null
    } as T
}

object BridgeCall {
  /** Calls [method] of the module named [module] with the JSON array [argsJson]; returns what it answered. */
  fun call(modules: List<NativeModule>, module: String, method: String, argsJson: String): String {
    val target = modules.firstOrNull { it.name == module }
      ?: return "no module $module; modules: ${modules.map { it.name }}"
    val m = target.javaClass.methods.firstOrNull { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
      ?: return "no @ReactMethod $module.$method"
    val json = JSONArray(argsJson)
    val promise = RecordingPromise()
    val callbacks = mutableListOf<String>()
    var i = 0
    val returned = try {
      // Arguments are taken from the JSON in order, extra ones ignored and missing ones null,
      // where the bridge rejects a call whose argument count does not fit the method.
      val args = m.parameterTypes.map { t ->
        when (t) {
          Promise::class.java -> promise
          // Every invocation is recorded, where the bridge's own callbacks throw when invoked a
          // second time.
          Callback::class.java -> Callback { a -> callbacks.add(toJson(a.toList())) }
          else -> convert(t, json.opt(i++))
        }
      }
      onModulesThread { m.invoke(target, *args.toTypedArray()) }
    } catch (e: java.lang.reflect.InvocationTargetException) {
      return "threw: ${e.targetException}"
    } catch (e: RuntimeException) {
      return "arguments do not fit ${m.parameterTypes.map { it.simpleName }}: $e"
    }
    shadowOf(Looper.getMainLooper()).idle()
    // JS awaits the promise: a reply posted later on the main looper (e.g. after a debounce) or settled
    // from a worker thread (e.g. Firebase's token task) gets up to 10 s.
    val deadline = System.currentTimeMillis() + 10_000
    while (m.parameterTypes.contains(Promise::class.java) && !promise.settled && System.currentTimeMillis() < deadline) {
      Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }
    return when {
      // A promise still unsettled after the 10 s reads as (not settled), where JS would keep
      // awaiting; for a method without a Promise, a callback invoked after the idle above is never
      // seen.
      m.parameterTypes.contains(Promise::class.java) -> promise.toString()
      callbacks.isNotEmpty() -> "callback: " + callbacks.joinToString(" ")
      else -> "returned: ${toJson(returned)}"
    }
  }

  /**
   * Runs [block] on a native-modules thread, where the bridge runs @ReactMethods (not the main
   * thread: Play services' Tasks.await, for one, refuses the main thread), idling the main looper
   * meanwhile so that what the call posts there runs.
   */
  private fun onModulesThread(block: () -> Any?): Any? {
    var result: Result<Any?>? = null
    val thread = HandlerThread("mqt_native_modules").apply { start() }
    val done = CountDownLatch(1)
    Handler(thread.looper).post { result = runCatching(block); done.countDown() }
    while (!done.await(5, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
    thread.quitSafely()
    return result!!.getOrThrow()
  }

  private fun convert(t: Class<*>, v: Any?): Any? = when {
    v == null || v == JSONObject.NULL -> null
    t == String::class.java -> v.toString()
    t == Int::class.javaPrimitiveType || t == Int::class.javaObjectType -> (v as Number).toInt()
    t == Double::class.javaPrimitiveType || t == Double::class.javaObjectType -> (v as Number).toDouble()
    t == Float::class.javaPrimitiveType || t == Float::class.javaObjectType -> (v as Number).toFloat()
    t == Long::class.javaPrimitiveType || t == Long::class.javaObjectType -> (v as Number).toLong()
    t == Boolean::class.javaPrimitiveType || t == Boolean::class.javaObjectType -> v as Boolean
    else -> bridgeValue(v).let { if (it is JavaOnlyMap) NativeLikeMap(it) else if (it is JavaOnlyArray) NativeLikeArray(it) else it }
  }

  /** JSON as the bridge hands it over: objects as ReadableMap, arrays as ReadableArray, numbers as Double. */
  fun bridgeValue(v: Any?): Any? = when (v) {
    is JSONObject -> JavaOnlyMap().also { map -> v.keys().forEach { k -> put(map, k, bridgeValue(v.get(k))) } }
    is JSONArray -> JavaOnlyArray().also { arr -> (0 until v.length()).forEach { add(arr, bridgeValue(v.get(it))) } }
    is Number -> v.toDouble()
    JSONObject.NULL -> null
    else -> v
  }

  fun map(json: String) = bridgeValue(JSONTokener(json).nextValue()) as JavaOnlyMap

  private fun put(map: JavaOnlyMap, k: String, v: Any?) = when (v) {
    null -> map.putNull(k); is Double -> map.putDouble(k, v); is Boolean -> map.putBoolean(k, v)
    is String -> map.putString(k, v); is JavaOnlyMap -> map.putMap(k, v); is JavaOnlyArray -> map.putArray(k, v)
    else -> map.putString(k, v.toString())
  }

  private fun add(arr: JavaOnlyArray, v: Any?) = when (v) {
    null -> arr.pushNull(); is Double -> arr.pushDouble(v); is Boolean -> arr.pushBoolean(v)
    is String -> arr.pushString(v); is JavaOnlyMap -> arr.pushMap(v); is JavaOnlyArray -> arr.pushArray(v)
    else -> arr.pushString(v.toString())
  }

  fun toJson(v: Any?): String = when (v) {
    is ReadableMap -> JSONObject(v.toHashMap() as Map<*, *>).toString()
    is ReadableArray -> toJson(v.toArrayList())
    is Collection<*> -> JSONArray(v.map { if (it is ReadableMap || it is ReadableArray) JSONTokener(toJson(it)).nextValue() else it }).toString()
    is String -> JSONObject.quote(v)
    else -> v.toString()
  }
}

/** Arguments as the native bridge hands them over: ReadableNativeArray/Map convert nested maps and arrays in toArrayList/toHashMap. */
class NativeLikeArray(private val a: JavaOnlyArray) : ReadableArray by a {
  override fun toArrayList(): ArrayList<Any?> = ArrayList(a.toArrayList().map { nativeLike(it) })
}

class NativeLikeMap(private val m: JavaOnlyMap) : ReadableMap by m {
  override fun toHashMap(): HashMap<String, Any?> = HashMap(m.toHashMap().mapValues { nativeLike(it.value) })
}

private fun nativeLike(v: Any?): Any? = when (v) {
  is JavaOnlyMap -> NativeLikeMap(v).toHashMap()
  is JavaOnlyArray -> NativeLikeArray(v).toArrayList()
  else -> v
}
