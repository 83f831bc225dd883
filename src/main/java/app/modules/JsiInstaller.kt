/*
 * Sets up JSI interop for a module setup. The constructor builds a JsiContextHolder from the
 * modules, the legacy registry and the weak React context. installJsi then attaches a new
 * JSIContext to the holder's JsiContext and hands it the JS runtime pointer. Bridgeless contexts
 * also get a runtime executor, and bridge contexts get a JS call invoker holder. The whole install
 * is synchronized on that JsiContext, and failures are logged rather than thrown.
 */
package app.modules

import android.os.Trace
import app.legacy.LegacyModuleRegistry
import app.logging.LogLevel
import app.systrace.Tracer
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.RuntimeExecutor
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder
import expo.modules.kotlin.jni.JSIContext
import java.lang.ref.WeakReference

class JsiInstaller(
  modules: ImageSourceViewCallable?,
  legacyModuleRegistry: LegacyModuleRegistry,
  reactApplicationContext: WeakReference<ReactApplicationContext>?
) {

  val contextHolder: JsiContextHolder

  init {
    contextHolder = JsiContextHolder(modules, legacyModuleRegistry, reactApplicationContext)
  }

  fun getRegistry(): ModuleRegistry {
    return contextHolder.classPredicate.registry
  }

  fun installJsi() {
    val context: JsiContext = contextHolder.classPredicate

    // Holding this lock means a concurrent or repeated call sees the jsiContext already set, logs
    // a warning and returns.
    synchronized(context) {
      val jsiContext: JSIContext? = context.jsiContext
      if (jsiContext != null) {
        Transform.logger.log(LogLevel.Warn, "⚠️ JSI interop was already installed", null)
        return
      }
      // The section name is the context's string form followed by ".installJSIContext". The
      // finally block ends it on every path after this point.
      Tracer.beginSection("[ExpoModulesCore] $context.installJSIContext")
      try {
        try {
          // jsiContext is assigned before the React context and runtime are checked. If no React
          // context or runtime is found, a later call still returns early.
          context.jsiContext = JSIContext()
          val reactContext: ReactContext? = context.reactContextReference.get()
          if (reactContext != null) {
            val javaScriptContextHolder: JavaScriptContextHolder? = reactContext.javaScriptContextHolder
            if (javaScriptContextHolder != null) {
              // A zero pointer means the JS runtime is not available.
              val runtimePointer = javaScriptContextHolder.get().takeIf { it != 0L }
              if (runtimePointer == null) {
                Transform.logger.error("❌ Cannot install JSI interop - JS runtime pointer is null", null)
              } else {
                // In bridgeless mode a null runtimeExecutor makes !! throw. The catch below logs
                // that error.
                if (reactContext.isBridgeless) {
                  val installedContext = context.requireJsiContext()
                  val runtimeExecutor: RuntimeExecutor = reactContext.catalystInstance.runtimeExecutor!!
                  installedContext.g(context, runtimePointer, runtimeExecutor)
                } else {
                  val installedContext = context.requireJsiContext()
                  val jsCallInvokerHolder: CallInvokerHolder? = reactContext.catalystInstance.jsCallInvokerHolder
                  // If the invoker holder is null or not a CallInvokerHolderImpl, the cast throws,
                  // and the catch logs it.
                  installedContext.e(context, runtimePointer, jsCallInvokerHolder as CallInvokerHolderImpl)
                }
                Transform.logger.log(LogLevel.Info, "✅ JSI interop was installed", null)
              }
            }
          }
        } catch (e: Throwable) {
          Transform.logger.error("❌ Cannot install JSI interop: $e", e)
        }
      } finally {
        Trace.endSection()
      }
    }
  }
}
