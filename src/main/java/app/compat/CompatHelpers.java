package app.compat;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.MenuItem;

import android.content.Context;

public final class CompatHelpers {

    /**
     * Sets inter-word justification on a text label.
     */
    public static void setJustificationMode(android.widget.TextView builder) {
        // 1 is the framework's inter-word justification mode; 0 would turn justification off.
        builder.setJustificationMode(1);
    }

    /**
     * Creates a SurfaceTexture that is not in single-buffer mode.
     */
    public static SurfaceTexture createSurfaceTexture() {
        // Passing false keeps the normal buffer queue instead of single-buffer mode.
        return new SurfaceTexture(false);
    }

    /**
     * Removes the sound of a NotificationChannel.
     */
    public static void silenceChannel(NotificationChannel channel) {
        // A null sound and null attributes leave the channel silent. This takes effect only before
        // the channel is registered with the manager.
        channel.setSound(null, null);
    }

    /**
     * Creates an immutable PendingIntent that starts a foreground service.
     */
    public static PendingIntent createServicePendingIntent(
            Context context,
            int requestCode,
            Intent intent) {
        // FLAG_IMMUTABLE stops other apps from filling in the intent. The started service must
        // call startForeground promptly.
        return PendingIntent.getForegroundService(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Sets the font weight on a Typeface Builder.
     */
    public static void setFontWeight(Typeface.Builder builder, int weight) {
        builder.setWeight(weight);
    }

    /**
     * Sets content description on a MenuItem.
     */
    public static void setContentDescription(MenuItem menuItem, String description) {
        menuItem.setContentDescription(description);
    }

    /**
     * Does nothing.
     */
    public static void noOp() {
    }
}
