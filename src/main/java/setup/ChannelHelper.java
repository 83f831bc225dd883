/*
 * Turns off vibration on the given live update channel object and touches nothing else, leaving
 * importance and sound to other setup.
 */
package setup;

import android.app.NotificationChannel;

/**
 * Extra setup of the live update channel. Its importance is IMPORTANCE_DEFAULT and it is updated
 * every second, so besides the sound (CompatHelpers.silenceChannel) the vibration is turned off.
 */
public final class ChannelHelper {

    public static void configure(NotificationChannel channel) {
        // Like the sound, this takes effect only before the channel is registered with the manager.
        channel.enableVibration(false);
    }
}
