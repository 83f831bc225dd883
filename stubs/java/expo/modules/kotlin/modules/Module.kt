// Stand-in for expo-modules-core's Module and its definition DSL, which no registry here serves.
// Only what the app's three Expo modules call: Name, Events, Function, AsyncFunction,
// OnStartObserving, OnStopObserving, OnDestroy, the module's appContext and sendEvent. A function's
// JS arguments are converted to the types its lambda declares, as Expo's converters do.
package expo.modules.kotlin.modules

import com.facebook.react.bridge.ReadableArray
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.typedarray.Uint8Array
import kotlin.reflect.KType
import kotlin.reflect.typeOf

abstract class Module {
  private var _appContext: AppContext? = null
  val appContext: AppContext
    get() = _appContext ?: throw IllegalStateException("The module is not registered in an AppContext")

  abstract fun definition(): ModuleDefinitionData

  /** Sends an event to the JS listeners of this module, as Expo's event emitter does. */
  fun sendEvent(name: String, body: Map<String, Any?>? = null) = appContext.emit(name, body)

  internal fun attach(appContext: AppContext) { _appContext = appContext }
}

/** One exported function: its argument types and its body over the converted arguments. */
class FunctionDefinition(val name: String, val argTypes: List<KType>, val isAsync: Boolean, val body: (Array<Any?>) -> Any?) {
  /** Converts the JS arguments to the declared types and runs the body; a Promise argument is passed, not converted. */
  fun call(args: List<Any?>, promise: Promise): Any? {
    var i = 0
    // Missing arguments become null here; Expo rejects a call whose argument count does not fit
    // the function.
    val converted = argTypes.map { t -> if (t.classifier == Promise::class) promise else convert(t, args.getOrNull(i++)) }
    return body(converted.toTypedArray())
  }

  val takesPromise get() = argTypes.any { it.classifier == Promise::class }

  /**
   * A mismatching value fails with a ClassCastException here, which the proxy rejects as
   * ERR_UNEXPECTED; Expo's converters reject with a CodedException of their own.
   */
  private fun convert(t: KType, v: Any?): Any? = when (t.classifier) {
    null -> v
    Int::class -> (v as Number).toInt()
    Long::class -> (v as Number).toLong()
    Float::class -> (v as Number).toFloat()
    Double::class -> (v as Number).toDouble()
    String::class -> v as String
    Boolean::class -> v as Boolean
    // A JS typed array of bytes; over the bridge it arrives as an array of numbers.
    Uint8Array::class -> list(v).let { l -> Uint8Array(ByteArray(l.size) { (l[it] as Number).toByte() }) }
    List::class -> list(v).map { e -> t.arguments.firstOrNull()?.type?.let { convert(it, e) } ?: e }
    else -> v
  }

  private fun list(v: Any?): List<*> = if (v is ReadableArray) v.toArrayList() else v as List<*>
}

class ModuleDefinitionData(
  val name: String,
  val events: List<String>,
  val functions: Map<String, FunctionDefinition>,
  val onStartObserving: (() -> Unit)?,
  val onStopObserving: (() -> Unit)?,
  val onDestroy: (() -> Unit)?,
)

class ModuleDefinitionBuilder {
  var name: String? = null
  val events = mutableListOf<String>()
  val functions = linkedMapOf<String, FunctionDefinition>()
  var onStartObserving: (() -> Unit)? = null
  var onStopObserving: (() -> Unit)? = null
  var onDestroy: (() -> Unit)? = null

  fun Name(name: String) { this.name = name }
  fun Events(vararg events: String) { this.events.addAll(events) }
  fun OnStartObserving(body: () -> Unit) { onStartObserving = body }
  fun OnStopObserving(body: () -> Unit) { onStopObserving = body }
  fun OnDestroy(body: () -> Unit) { onDestroy = body }

  fun add(name: String, types: List<KType>, async: Boolean, body: (Array<Any?>) -> Any?) {
    functions[name] = FunctionDefinition(name, types, async, body)
  }

  @JvmName("FunctionWithoutArgs")
  inline fun Function(name: String, crossinline body: () -> Any?) = add(name, emptyList(), false) { body() }
  inline fun <reified R> Function(name: String, crossinline body: () -> R) = add(name, emptyList(), false) { body() }
  inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R) =
    add(name, listOf(typeOf<P0>()), false) { a -> body(a[0] as P0) }
  inline fun <reified R, reified P0, reified P1, reified P2> Function(name: String, crossinline body: (P0, P1, P2) -> R) =
    add(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), false) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }
  inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> Function(
    name: String, crossinline body: (P0, P1, P2, P3, P4) -> R
  ) = add(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>()), false) { a ->
    body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4)
  }

  @JvmName("AsyncFunctionWithoutArgs")
  inline fun AsyncFunction(name: String, crossinline body: () -> Any?) = add(name, emptyList(), true) { body() }
  inline fun <reified R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
    add(name, listOf(typeOf<P0>(), typeOf<P1>()), true) { a -> body(a[0] as P0, a[1] as P1) }

  /**
   * Without Name this stub throws; Expo's builder falls back to the module class's simple name.
   */
  fun build() = ModuleDefinitionData(name ?: error("A module needs a Name"), events, functions, onStartObserving, onStopObserving, onDestroy)
}

@Suppress("FunctionName")
fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).build()
