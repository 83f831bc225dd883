// Stand-in for the editor SDK's permission helper (SDK core, served by no registry): whether
// permissions are granted, and a request task that asks the activity for them and tells the
// callback once the activity reports the user's answer (onRequestPermissionsResult).
package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger
import ly.img.android.pesdk.ui.activity.EditorLauncher

object PermissionHelper {
  interface Callback {
    fun onGranted()
    fun onDenied()
  }

  /** What an export asks for from API 33: posting the export's progress notification. */
  @JvmField
  val PERMISSIONS = arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)

  private val pending = HashMap<Int, Callback>()
  private val nextCode = AtomicInteger(0x494c)

  @JvmStatic
  fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
      permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

  internal fun request(activity: Activity, permissions: Array<String>, callback: Callback) {
    val code = nextCode.incrementAndGet() and 0xffff
    synchronized(pending) { pending[code] = callback }
    ActivityCompat.requestPermissions(activity, permissions, code)
  }

  /** Hands the activity's answer to the callback of the request it answers. */
  @JvmStatic
  fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    val callback = synchronized(pending) { pending.remove(requestCode) } ?: return
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
      callback.onGranted()
    } else {
      callback.onDenied()
    }
  }
}

class PermissionRequestTask(
  private val request: EditorLauncher.PermissionRequest2,
  private val permissions: Array<String>,
  private val callback: PermissionHelper.Callback
) : Runnable {
  override fun run() {
    if (PermissionHelper.hasPermissions(request.activity, permissions)) {
      callback.onGranted()
    } else {
      PermissionHelper.request(request.activity, permissions, callback)
    }
  }
}
