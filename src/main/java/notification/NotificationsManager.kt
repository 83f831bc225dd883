/*
 * Thin wrapper that posts through NotificationManagerCompat, obtained once when the wrapper is
 * built.
 */
package notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Posts notifications through the NotificationManagerCompat of the given context.
 */
class NotificationsManager(context: Context) {
  val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)

  // A notification posted with a tag replaces only an earlier one with the same tag and id.
  fun notify(tag: String?, id: Int, notification: Notification) {
    // With a null tag, the id alone identifies the notification, so it replaces an earlier
    // untagged one with the same id.
    manager.notify(tag, id, notification)
  }
}
