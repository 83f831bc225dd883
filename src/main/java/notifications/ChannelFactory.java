/*
 * Creates, but does not register, the rest timer alarm channel. The object must be passed to
 * NotificationManager.createNotificationChannel, and NotificationChannel needs API 26 or later.
 * Its id and name come from TimerNotificationService's constants.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.bradelix.services.TimerNotificationServiceKt;

/**
 * Creates the "Rest Timer Alarm" channel that the finished rest timer notification is posted on.
 */
public final class ChannelFactory {

    public static NotificationChannel createTimerChannel() {
        // IMPORTANCE_LOW, as NotificationHelper.createNotification uses for the same channel id:
        // the receivers play the sound and vibrate themselves. Whichever creates the channel first
        // fixes its importance.
        return new NotificationChannel(
                TimerNotificationServiceKt.TIMER_CHANNEL_ID,
                TimerNotificationServiceKt.CHANNEL_NAME_TIMER,
                NotificationManager.IMPORTANCE_LOW
        );
    }
}
