/*
 * Static pass-through wrappers over Android framework calls: notification channel and foreground
 * PendingIntent creation, content queries with a Bundle, picture-in-picture aspect ratio, font
 * variation settings, starting a foreground service, and a DOS file attribute. Each method makes a
 * single framework call with its arguments, in a few cases reordered or joined by a fixed value.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Rational;

import com.bradelix.services.TimerNotificationService;

import java.io.IOException;
import java.nio.file.attribute.DosFileAttributeView;

/**
 * Thin Java wrappers around Android framework APIs.
 */
public final class NativeApiHelpers {

    public static NotificationChannel createNotificationChannel(
            int importanceFlags,
            CharSequence serverUrl,
            String connectionString) {
        // The arguments are reordered for the framework constructor: connectionString becomes the
        // channel id, serverUrl its visible name, and importanceFlags its importance.
        return new NotificationChannel(connectionString, serverUrl,
                importanceFlags);
    }

    public static PendingIntent createForegroundPendingIntent(
            Context context,
            Intent initialData,
            int workflowSubcommand) {
        // The request code is fixed at 0, and workflowSubcommand is passed as the PendingIntent
        // flags.
        return PendingIntent.getForegroundService(context, 0,
                initialData, workflowSubcommand);
    }

    public static Cursor queryContent(ContentResolver registry,
            Uri uri,
            String[] data,
            Bundle timestamp) {
        // The Bundle carries the query arguments; no cancellation signal is given, so the query
        // cannot be cancelled through this call.
        return registry.query(uri, data, timestamp, null);
    }

    public static void setAspectRatio(
            PictureInPictureParams.Builder builder,
            Rational virtualMag) {
        builder.setAspectRatio(virtualMag);
    }

    public static void setFontVariationSettings(
            TextPaint paint,
            String input) {
        paint.setFontVariationSettings(input);
    }

    public static void startForegroundService(
            TimerNotificationService service,
            Intent intent) {
        service.startForegroundService(intent);
    }

    public static void setReadOnly(
            DosFileAttributeView view) throws IOException {
        // Passing false clears the DOS read-only attribute; an I/O failure surfaces as
        // IOException.
        view.setReadOnly(false);
    }
}
