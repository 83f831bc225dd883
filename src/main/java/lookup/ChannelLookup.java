/*
 * Reads the live update channel back by TimerNotificationService's id; getNotificationChannel
 * needs API 26 or later.
 */
package lookup;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.bradelix.services.TimerNotificationService;

/**
 * Finds the live update channel as registered with the system, including the user's changes.
 */
public final class ChannelLookup {

    /**
     * Returns null when the channel has not been created yet.
     */
    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel(TimerNotificationService.LIVE_UPDATE_NOTIFICATION_CHANNEL_ID);
    }
}
