/*
 * Builds the alert vibration: createWaveform timings alternate off and on, starting with a delay,
 * and the repeat index -1 plays them once.
 */
package haptics;

import android.os.VibrationEffect;

/**
 * Vibration of the notification alert (API 26 and later).
 */
public final class VibrationPatterns {

    public static VibrationEffect getPattern() {
        // No delay, then 500 ms, played once: the { 0, 500 } pattern the timer alarm uses and the
        // 500 ms the pre-O branch of NotificationHelper.createNotificationAlert vibrates for.
        return VibrationEffect.createWaveform(new long[] { 0, 500 }, -1);
    }
}
