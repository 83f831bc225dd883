package vibration

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * Notification channel settings.
 */
object VibrationPatterns {
  /**
   * The channel that local notifications are posted on (NotificationsModule.LOCAL_NOTIFICATIONS_CHANNEL_ID,
   * named "Other"). Channels exist from API 26 on, so callers check the version first.
   */
  @JvmStatic
  fun localNotificationChannel(): NotificationChannel =
    NotificationChannel("hevy_local_notification_channel", "Other", NotificationManager.IMPORTANCE_DEFAULT)
}
