package content

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Checks whether a runtime permission has been granted to the app.
 */
object PermissionCheck {
  /** Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED. */
  @JvmStatic
  fun checkSelfPermission(context: Context, permission: String): Int =
    ContextCompat.checkSelfPermission(context, permission)
}
