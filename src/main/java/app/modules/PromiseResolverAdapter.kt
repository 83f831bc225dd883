/*
 * Sends every typed resolve overload through resolve(Any?). That method converts the value with
 * NativeModuleUtils.convert before resolving the bridge promise. Rejections with a code, message
 * and cause go straight to bridgePromise.reject.
 */
package app.modules

import app.types.NativeModuleUtils
import com.facebook.react.bridge.Promise
import expo.modules.kotlin.exception.CodedException

/**
 * Forwards results and rejections to a React Native bridge [Promise].
 */
class PromiseResolverAdapter(val bridgePromise: Promise) : EventStore {
  override fun resolve() {
    // A resolve with no value resolves the promise with null.
    resolve(null as Any?)
  }

  override fun resolve(result: String) {
    // The upcast to Any? selects resolve(Any?). Without it, the call would bind to this same
    // overload and recurse.
    resolve(result as Any?)
  }

  override fun resolve(value: Int) {
    resolve(value as Any?)
  }

  override fun resolve(value: Double) {
    resolve(value as Any?)
  }

  override fun resolve(value: Float) {
    resolve(value as Any?)
  }

  override fun resolve(value: Boolean) {
    resolve(value as Any?)
  }

  override fun resolve(value: Map<String, Any?>) {
    resolve(value as Any?)
  }

  override fun reject(exception: CodedException) {
    super.reject(exception)
  }

  override fun reject(code: String, message: String?, exception: Throwable?) {
    bridgePromise.reject(code, message, exception)
  }

  override fun resolve(value: Any?) {
    bridgePromise.resolve(NativeModuleUtils.convert(6, value))
  }
}
