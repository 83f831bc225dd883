/*
 * An Expo module that plays timed haptic events on its own background thread. start picks the
 * device vibrator and records which composition primitives it supports in peakIndices. It also
 * creates the HandlerThread and Handler once and returns a support level string. playEvents needs
 * start to have run first: it cancels pending events, turns each event into a VibrationEffect
 * suited to the API level, and posts it as a DelayedVibration at its offset from now. stop, end
 * and OnDestroy all go through stopVibration, and end and OnDestroy also quit the thread.
 */
package app.haptics

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import vibration.VibrationEffects

/**
 Limited capabilities wrapper for haptic feedback.
 */
@Suppress("DEPRECATION")
class HapticsModule : Module() {
  /**
   * Set only by start when haptics are usable, and playEvents throws while it is still null.
   */
  @Volatile var vibrator: Vibrator? = null
  /**
   * Created together with handler by start and cleared by end and OnDestroy, so a non-null handler
   * marks the module as started.
   */
  @Volatile var thread: HandlerThread? = null
  @Volatile var handler: Handler? = null
  // Token for the callbacks posted by playEvents, so they can be removed together.
  val lock = Any()

  /**
   * Slot i holds the primitive used for event type i, or -1 when unsupported, in the order tick,
   * click, low tick, thud, quick rise, slow rise.
   */
  @Volatile var peakIndices: IntArray = intArrayOf(-1, -1, -1, -1, -1, -1)

  /**
   * Runs on the handler thread at its posted time and swallows a RuntimeException from vibrate, so
   * it does not escape into the looper.
   */
  class DelayedVibration(val vibrator: Vibrator, val effect: VibrationEffect) : Runnable {
    override fun run() {
      try {
        vibrator.vibrate(effect)
      } catch (ignored: RuntimeException) {
      }
    }
  }

  override fun definition() = ModuleDefinition {
    Name("YirHaptics")

    // Composition primitives exist on Android API 30+; THUD and LOW_TICK need API 31+.
    AsyncFunction("start") { ->
      val context = appContext.reactContext ?: throw CodedException("YirHaptics", "No context to vibrate from", null)
      // API 31+ reads the default vibrator from VibratorManager, while older versions use the
      // deprecated VIBRATOR_SERVICE lookup covered by the class-level suppression.
      val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.getSystemService(VibratorManager::class.java)?.defaultVibrator
      }
      else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
      }

      // Needs API 26+, a real vibrator, and a haptic feedback setting other than 0, with a missing
      // setting read as 1; otherwise start returns none and changes no state.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        vibrator != null &&
        vibrator.hasVibrator() &&
        Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0) {
        this@HapticsModule.vibrator = vibrator
        // Below API 30 every slot stays -1, so the level reported below is peaks and playEvents
        // uses predefined or amplitude effects.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
          peakIndices = IntArray(6) { -1 }
        }
        else {
          val isSupported = { primitive: Int -> vibrator.areAllPrimitivesSupported(primitive) }
          // The low tick and thud slots also require API 31, besides the support check.
          val supportsGestures: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

          // The level is full when tick, click, low tick and thud are all set, peaks when tick and
          // click are both -1, and partial otherwise; an API 30 device with tick and click gives
          // partial.
          peakIndices = intArrayOf(
            if (isSupported(VibrationEffect.Composition.PRIMITIVE_TICK)) {
              VibrationEffect.Composition.PRIMITIVE_TICK
            }
            else {
              -1
            },
            if (isSupported(VibrationEffect.Composition.PRIMITIVE_CLICK)) {
              VibrationEffect.Composition.PRIMITIVE_CLICK
            }
            else {
              -1
            },
            if (supportsGestures && isSupported(VibrationEffect.Composition.PRIMITIVE_LOW_TICK)) {
              VibrationEffect.Composition.PRIMITIVE_LOW_TICK
            }
            else {
              -1
            },
            if (supportsGestures && isSupported(VibrationEffect.Composition.PRIMITIVE_THUD)) {
              VibrationEffect.Composition.PRIMITIVE_THUD
            }
            else {
              -1
            },
            if (isSupported(VibrationEffect.Composition.PRIMITIVE_QUICK_RISE)) {
              VibrationEffect.Composition.PRIMITIVE_QUICK_RISE
            }
            else {
              -1
            },
            if (isSupported(VibrationEffect.Composition.PRIMITIVE_SLOW_RISE)) {
              VibrationEffect.Composition.PRIMITIVE_SLOW_RISE
            }
            else {
              -1
            }
          )
        }
        // A repeated start keeps the existing thread, and only end or OnDestroy reset it.
        if (handler == null) {
          val thread = HandlerThread("YirHaptics").apply { start() }
          this@HapticsModule.thread = thread
          handler = Handler(thread.looper)
        }
        // Only the first four primitives decide the level of support.
        peakIndices.let { if (4 < it.size) it.take(4) else it.toList() }
          .let { if (it.all { it >= 0 }) "full" else if (peakIndices[0] < 0 && peakIndices[1] < 0) "peaks" else "partial" }
      }
      else {
        "none"
      }
    }

    // times are millisecond offsets from this call, and when types or intensities are shorter than
    // times the missing entries default to 0 and 0.5.
    Function("playEvents") { times: List<Double>, types: List<Int>, intensities: List<Double> ->
      val postHandler = handler ?: throw CodedException("YirHaptics", "playEvents before start", null)
      val activeVibrator = vibrator ?: throw CodedException("YirHaptics", "playEvents before start", null)
      // Drops any previously scheduled batch, so a new call replaces it instead of interleaving.
      stopVibration()

      val effects = times.indices.map { index ->
        val type = types.getOrElse(index) { 0 }
        val intensity = intensities.getOrElse(index) { 0.5 }.toFloat()
        val sdk = Build.VERSION.SDK_INT
        val effect: VibrationEffect? = run effect@{
          if (sdk < Build.VERSION_CODES.O) {
            return@effect null
          }
          val strength = intensity.coerceAtMost(1.0f)
          if (sdk >= Build.VERSION_CODES.R) {
            var primitive = peakIndices.getOrElse(type) { -1 }
            // Types below 4 fall back to the first two primitives, preferred one first.
            if (primitive < 0 && type < 4) {
              // Types 0 and 2 prefer tick and types 1 and 3 prefer click; for type 1 with click at
              // -1 and tick supported, the second lookup picks tick.
              val prefersFirst = type == 0 || type == 2
              primitive = if (prefersFirst) peakIndices[0] else peakIndices[1]
              if (primitive < 0) {
                primitive = if (prefersFirst) peakIndices[1] else peakIndices[0]
              }
            }
            // With no usable primitive, control falls through to the non-composition path below.
            if (primitive >= 0) {
              return@effect VibrationEffect.startComposition().addPrimitive(primitive, strength).compose()
            }
          }
          // Types 4 and above get no fallback and are skipped when scheduling.
          if (type < 4) {
            if (sdk >= Build.VERSION_CODES.Q) {
              // On API 29+ a strength of 0.7 or more plays a heavy click, and anything lower a
              // regular click.
              VibrationEffect.createPredefined(if (strength >= 0.7f) VibrationEffect.EFFECT_HEAVY_CLICK else VibrationEffect.EFFECT_CLICK)
            }
            else {
              // Stays -1 without amplitude control; otherwise strength 0.5 maps to 127, clamped to
              // 1..255.
              var amplitude = -1
              if (this@HapticsModule.vibrator?.hasAmplitudeControl() == true) {
                amplitude = (strength * 255).toInt().coerceIn(1, 255)
              }
              VibrationEffects.withAmplitude(amplitude)
            }
          }
          else {
            null
          }
        }
        effect
      }

      // One uptime base keeps the spacing between events, and it matches the clock postAtTime
      // uses.
      val now = SystemClock.uptimeMillis()
      for (index in 0 until times.size) {
        val effect = effects[index]
        if (effect != null) {
          // The lock token lets stopVibration remove the whole batch with one call.
          postHandler.postAtTime(DelayedVibration(activeVibrator, effect), lock, times[index].toLong() + now)
        }
      }
    }

    Function("stop") {
      stopVibration()
    }

    // Unlike stop, it also quits the thread, so start must run again before playEvents.
    Function("end") {
      stopVibration()
      thread?.quitSafely()
      thread = null
      handler = null
    }

    OnDestroy {
      stopVibration()
      thread?.quitSafely()
      thread = null
      handler = null
    }
  }

  /**
   * Does nothing before start, since both fields are read with safe calls, and errors from cancel
   * are swallowed.
   */
  fun stopVibration() {
    handler?.removeCallbacksAndMessages(lock)
    try {
      vibrator?.cancel()
    }
    catch (ignored: RuntimeException) {
    }
  }
}
