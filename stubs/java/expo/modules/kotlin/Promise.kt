// Stand-in for expo-modules-core's Promise (not served here): how an AsyncFunction settles.
package expo.modules.kotlin

import expo.modules.kotlin.exception.CodedException

interface Promise {
  fun resolve(value: Any?)
  fun reject(exception: CodedException)
}
