/*
 * Creates framework objects with fixed settings: a notification channel, a remote action and a
 * media muxer that writes to a file descriptor.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

public final class NotificationFactory {

    /**
     * Builds a new channel object on each call, with the same id, name and default importance
     * every time.
     */
    public static NotificationChannel createChannel() {
        return new NotificationChannel(
                "LIVE_UPDATE_NOTIFICATION_CHANNEL_ID",
                "Workout",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static RemoteAction createRemoteAction(
            Icon icon,
            String title,
            String contentDescription,
            PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }

    public static MediaMuxer createMediaMuxer(FileDescriptor fd) throws IOException {
        // Format 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, so the output is an MP4
        // container.
        return new MediaMuxer(fd, 0);
    }


}
