// Stand-in for expo-modules-core's Uint8Array (not served here): a JS Uint8Array handed to native
// code, its bytes readable through a direct buffer.
package expo.modules.kotlin.typedarray

import java.nio.ByteBuffer

class Uint8Array(private val bytes: ByteArray) {
  val byteLength: Int get() = bytes.size

  /**
   * Copies the bytes; Expo's buffer views the JS memory itself.
   */
  fun toDirectBuffer(): ByteBuffer = ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.flip() }
}
