/*
 * Copies TimerNotificationService's foreground service description onto the given rest timer
 * channel object; its id, name and importance come from its constructor.
 */
package channels;

import android.app.NotificationChannel;

import com.bradelix.services.TimerNotificationService;

/**
 * Settings of the rest timer (foreground service) channel, applied before it is registered.
 */
public final class RestTimerChannelSettings {

    public static void configure(NotificationChannel channel) {
        // The description is what users see for the channel in the system settings.
        channel.setDescription(TimerNotificationService.FOREGROUND_SERVICE_NOTIFICATION_CHANNEL_DESCRIPTION);
    }
}
