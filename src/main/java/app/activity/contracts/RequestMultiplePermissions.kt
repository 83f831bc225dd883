/*
 * Implements a permission-request contract. createIntent packs the requested names into a request
 * intent. getSynchronousResult lets the caller skip the launch when every permission is already
 * held. parseResult turns the returned intent into a map from permission name to granted flag. The
 * two companion functions hold the logic, so Java code can also call them statically.
 */
package app.activity.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
        return checkPermissions(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        return parsePermissionResult(intent, resultCode)
    }

    companion object {
        @JvmStatic
        fun checkPermissions(
            context: Context,
            input: Array<String>
        ): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
            // An empty request resolves at once to an empty map, so nothing is launched.
            if (input.isEmpty()) {
                return ActivityResultContract.SynchronousResult(kotlin.collections.emptyMap<String, Boolean>())
            }
            input.forEach { permission ->
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    // Any permission not yet granted makes the function return null, which makes
                    // the caller launch the request intent instead of using a synchronous result.
                    return null
                }
            }
            // Sizes the map for a 0.75 load factor, with a floor of 16; for 20 permissions, 20 /
            // 0.75 + 1 = 27.67, truncated to 27.
            val capacity = (input.size / 0.75f + 1.0f).toInt().coerceAtLeast(16)
            val output = java.util.LinkedHashMap<String, Boolean>(capacity)
            input.forEach { permission ->
                output[permission] = true
            }
            return ActivityResultContract.SynchronousResult(output)
        }

        @JvmStatic
        fun parsePermissionResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
            // A result other than RESULT_OK, or a missing intent, yields an empty map.
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return kotlin.collections.emptyMap<String, Boolean>()
            }

            val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
            val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            if (grantResults == null || permissions == null) {
                return kotlin.collections.emptyMap<String, Boolean>()
            }

            val grantedList = grantResults.map { it == PackageManager.PERMISSION_GRANTED }

            // Names and results are paired by position after null names are dropped; zip stops at
            // the shorter list, and toMap keeps the last value for a repeated name.
            return (permissions.filterNotNull() zip grantedList).toMap()
        }
    }
}
