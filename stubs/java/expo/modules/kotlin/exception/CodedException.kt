// Stand-in for expo-modules-core's CodedException (not served here): an error with a code for JS.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause) {
  /**
   * Here the code is fixed; Expo derives it from the class name.
   */
  constructor(message: String?, cause: Throwable? = null) : this("ERR_UNEXPECTED", message, cause)
}
