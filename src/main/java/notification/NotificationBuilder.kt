/*
 * Each build() starts a fresh NotificationCompat.Builder from the current field values, so the
 * fields can be changed and build() called again for another notification.
 */
package notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Collects the content title, content text, tap intent and the small icon (set on [notification])
 * of a notification for the given channel, and builds it with a NotificationCompat.Builder.
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {
  var contentTitle: CharSequence? = null
  var contentText: CharSequence? = null
  var contentIntent: PendingIntent? = null

  // Only its icon is read, as the small icon of the built notification.
  val notification = Notification()

  /**
   * A null title, text or intent is passed on as null; the builder applies its own length limit to
   * the two texts.
   */
  fun build(): Notification =
    NotificationCompat.Builder(context, channelId)
      .setContentTitle(contentTitle)
      .setContentText(contentText)
      .setContentIntent(contentIntent)
      .setSmallIcon(notification.icon)
      .build()

  companion object {
    // The same bound NotificationCompat.Builder applies to the texts it is given.
    private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

    // Keeps the first 5120 characters (5 * 1024): a 6000-character text comes back 5120 long, and
    // null or shorter texts are returned unchanged.
    fun limitLength(cs: CharSequence?): CharSequence? =
      if (cs != null && cs.length > MAX_CHARSEQUENCE_LENGTH) cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else cs
  }
}
