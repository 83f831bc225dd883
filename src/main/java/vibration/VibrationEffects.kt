package vibration

import android.os.VibrationEffect

/**
 * One-shot effects for haptic events on devices without composition primitives or predefined
 * effects (API 26 to 28).
 */
object VibrationEffects {
  // Length of one haptic event, as short as a click.
  private const val EVENT_MILLIS = 20L

  /** [amplitude] is 1 to 255, or VibrationEffect.DEFAULT_AMPLITUDE (-1). */
  @JvmStatic
  fun withAmplitude(amplitude: Int): VibrationEffect = VibrationEffect.createOneShot(EVENT_MILLIS, amplitude)
}
