/*
 * Copies TimerNotificationService's live update description onto the given channel object; the
 * channel's id, name and importance come from whoever constructed it.
 */
package channels;

import android.app.NotificationChannel;

import com.bradelix.services.TimerNotificationService;

/**
 * Settings of the live update (workout) channel, applied before it is registered.
 */
public final class LiveUpdateChannelSettings {

    public static void configure(NotificationChannel channel) {
        // The description is what users see for the channel in the system settings.
        channel.setDescription(TimerNotificationService.LIVE_UPDATE_NOTIFICATION_CHANNEL_DESCRIPTION);
    }
}
