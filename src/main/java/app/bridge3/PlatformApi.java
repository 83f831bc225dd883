/*
 * Static one-line wrappers over Android calls for notification channels, canvas clipping, font
 * variation, window color mode, text auto-sizing and foreground services; each forwards its
 * arguments and adds only the fixed ids and values shown.
 */
package app.bridge3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Window;
import android.widget.TextView;

import com.facebook.react.uimanager.ThemedReactContext;

public final class PlatformApi {
    public static NotificationChannel createRestTimerChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW; both the channel id and the visible
        // name are fixed.
        return new NotificationChannel("FOREGROUND_SERVICE_NOTIFICATION_CHANNEL_ID", "Rest Timer", 2);
    }

    public static NotificationChannel createAvailabilityChannel(String s) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH; the id is fixed and the caller
        // supplies the visible name.
        return new NotificationChannel("com.google.android.gms.availability", s, 4);
    }

    public static void deleteVideoSessionChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("RNVIDEO_SESSION_NOTIFICATION");
    }

    public static void clipOutRect(Canvas canvas, RectF imageBounds) {
        canvas.clipOutRect(imageBounds);
    }

    public static void setFontVariation(Paint paint, String variationSettings) {
        paint.setFontVariationSettings(variationSettings);
    }

    public static void setWideColorMode(Window window) {
        // 1 is ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT.
        window.setColorMode(1);
    }

    public static void setAutoSizeUniform(TextView textView, int i, int i2, int i3) {
        // The trailing 0 is TypedValue.COMPLEX_UNIT_PX, so the minimum, maximum and step sizes are
        // read as pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, 0);
    }

    public static void startForegroundService(ThemedReactContext context, Intent service) {
        context.startForegroundService(service);
    }
}
