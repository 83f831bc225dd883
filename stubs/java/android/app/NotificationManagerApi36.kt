// Stand-in for NotificationManager.canPostPromotedNotifications(), added in Android 16 (API 36).
// The android-all 15 (API 35) jar compiled against here lacks it, and no registry here serves the
// API 36 platform. It calls the platform method, so it works on API 36 devices, the only ones its
// caller reaches it on. Drop it when building against API 36.
@file:JvmName("NotificationManagerApi36")

package android.app

/**
 * In this stub, unlike the platform member, a device below API 36 gets NoSuchMethodException here,
 * and any exception the platform method throws arrives wrapped in InvocationTargetException.
 */
fun NotificationManager.canPostPromotedNotifications(): Boolean =
  NotificationManager::class.java.getMethod("canPostPromotedNotifications").invoke(this) as Boolean
