/*
 * Adapts the platform multiple-permission request to sets of permission names. The input set
 * becomes an array for the wrapped contract, and its map from permission to granted flag is
 * reduced to the keys mapped to true, so callers get only the granted permissions.
 */
package app.permission

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions

/**
 * Wrap around [RequestMultiplePermissions]
 */
class MultiplePermissionsContract : ActivityResultContract<Set<String>, Set<String>>() {

    private val helper = RequestMultiplePermissions()
    override fun createIntent(context: Context, input: Set<String>): Intent {
        return helper.createIntent(context, input.toTypedArray())
    }

    override fun getSynchronousResult(context: Context, input: Set<String>): SynchronousResult<Set<String>>? {
        // Null means the answer isn't known without launching the request, so the intent is used.
        val result = helper.getSynchronousResult(context, input.toTypedArray()) ?: return null
        return SynchronousResult(result.value.filterValues { it }.keys)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) =
        helper.parseResult(resultCode, intent).filterValues { it }.keys
}
