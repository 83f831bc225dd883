package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.utils.ThreadUtils
import permission.PermissionHelper
import permission.PermissionRequestTask

/**
 * Launcher for [EditorActivity]. The launcher creates the intent with the required data to launch
 * one of the editors activities.
 */
abstract class EditorLauncher : Parcelable {

  /**
   * Set by the Activity constructor or by CREATOR. ConcreteLauncher's no-arg constructor leaves it
   * unset until assigned, as getLauncher does.
   */
  lateinit var intent: Intent

  protected constructor(activity: Activity, c: Class<out Activity>) {
    intent = Intent(activity, c)
  }

  protected constructor()

  /**
   * Return the SettingsList for this configuration.
   *
   * @return The SettingsList.
   */
  val settings: SettingsList
    get() {
      // Throws SettingsListMissingException when either the "SETTINGS_LIST" bundle or its "BUNDLE"
      // entry is absent. initStateHandler catches this.
      val extras = intent.getBundleExtra("SETTINGS_LIST")
      return extras?.getParcelable<SettingsList>("BUNDLE") ?: run {
        throw SettingsListMissingException(
            "Editor Started without Intent, please use CameraPreviewBuilder or PhotoEditorBuilder"
        )
      }
    }

  /**
   * Puts the specified SettingsList in this intent as extra. If there is previously a
   * SettingsList it will be overwritten.
   *
   * @param settingsList The SettingsList that should be inserted
   * @see EditorLauncher.getSettings
   */
  fun putSettings(settingsList: SettingsList) {

    // The list is nested in its own Bundle under "BUNDLE", the layout the settings getter reads
    // back.
    intent.removeExtra("SETTINGS_LIST")
    val bundle = Bundle()

    bundle.putParcelable("BUNDLE", settingsList)

    intent.putExtra("SETTINGS_LIST", bundle)

  }

  /**
   * Start the Editor activity for a result after you have requested the required Permissions.
   *
   * @param activity The activity from which the Editor should start for a result. The activity will
   * receive your result in its
   * [onActivityResult(int, int, android.content.Intent)][android.app.Activity.onActivityResult]
   * callback.
   * @param requestCode If >= 0, this code will be returned in
   * [android.app.Activity.onActivityResult()][android.app.Activity.onActivityResult] when the
   * activity exits.
   */
  fun requestPermissionsAndStart(
    activity: PermissionRequest2,
    requestCode: Int,
    permissions: Array<String>
  ) {
    val activity1 = activity.activity
    // Permissions the manifest does not declare are dropped. If the package lookup fails, the
    // permission is skipped, so the array can end up empty.
    val requestedPermissionList: MutableList<String> = ArrayList(permissions.size)
    for (permission in permissions) {
      val packageName = activity1.packageName
      try {
        // Only permissions that are declared in the manifest of the app are requested
        val requestedPermissions = activity1.packageManager
            .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        if (requestedPermissions != null && requestedPermissions.isNotEmpty()) {
          for (declaredPermission in requestedPermissions) {
            if (declaredPermission == permission) {
              requestedPermissionList.add(permission)
              break
            }
          }
        }
      } catch (e: PackageManager.NameNotFoundException) {
        // The permission is skipped
      }
    }
    val grantablePermissions = requestedPermissionList.toTypedArray()
    // If everything is already granted, the editor starts at once. Otherwise the request runs on
    // the main thread and the editor starts only from onGranted.
    if (PermissionHelper.hasPermissions(activity1, grantablePermissions)) {
      activity1.startActivityForResult(intent, requestCode)
    } else {
      val callback: PermissionHelper.Callback = PermissionResultCallback(activity, this, requestCode)
      ThreadUtils.runOnMainThread(PermissionRequestTask(activity, grantablePermissions, callback))
    }
  }

  /**
   * Only the intent is written. CREATOR always restores a ConcreteLauncher, whatever subclass was
   * parcelled.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(intent, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  class SettingsListMissingException(message: String) : RuntimeException(message)
  /**
   * callback is the wrapped activity itself when it implements PermissionHelper.Callback, and null
   * otherwise.
   */
  class PermissionRequest2(val activity: Activity) {

    /**
     * Optional callback that will be informed if all required Permissions are granted or not. If the
     * specified activity for this request does not implement the callback the callback is null.
     */
    val callback = activity as? PermissionHelper.Callback

  }
  private class PermissionResultCallback(
    private val activity: EditorLauncher.PermissionRequest2,
    private val launcher: EditorLauncher,
    private val requestCode: Int
  ) : PermissionHelper.Callback {

    /**
     * On denial the editor is not started.
     */
    override fun onDenied() {
      activity.callback?.onDenied()
    }

    /**
     * The caller's callback is notified before the editor activity is started.
     */
    override fun onGranted() {
      activity.callback?.onGranted()
      val intent = launcher.intent
      val activity1: Activity = activity.activity
      activity1.startActivityForResult(intent, requestCode)
    }

  }
  class ConcreteLauncher : EditorLauncher()

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<EditorLauncher> {
      override fun createFromParcel(source: Parcel): ConcreteLauncher {
        val launcher = ConcreteLauncher()
        // The !! throws if the parcel held a null intent.
        launcher.intent = source.readParcelable<Intent>(Intent::class.java.classLoader)!!
        return launcher
      }

      override fun newArray(size: Int): Array<EditorLauncher?> {
        return arrayOfNulls(size)
      }
    }
  }
}
