/*
 * Static helpers: whether the app is in the foreground, and a timestamp in seconds as text.
 */
package com.bradelix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date takes milliseconds, hence the times 1000; Locale.US fixes the digits, while the device's
 * time zone still applies.
 */
object Utils {
  /** True while any of the app's activities is started, as the process lifecycle reports it. */
  @JvmStatic
  val isAppInForeground: Boolean
    get() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

  /** A UNIX timestamp in seconds as local date and time, for logs. */
  @JvmStatic
  fun formatUnixTimestamp(unixSeconds: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(unixSeconds * 1000))
}
