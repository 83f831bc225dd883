/*
 * Callbacks for a TimerRegistry.TimerState being attached or detached.
 */
package ly.img.android.pesdk.utils;

public interface TimerListener {
    void onTimerAttached(TimerRegistry.TimerState timerState);

    void onTimerDetached(TimerRegistry.TimerState timerState);
}
