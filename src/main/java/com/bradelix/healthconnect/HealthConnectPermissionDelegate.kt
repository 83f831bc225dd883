package com.bradelix.healthconnect

import activity.ResultActivity
import contract.PermissionRequestContract
import result.ResultLauncher

object HealthConnectPermissionDelegate {
    /**
     * Assigned only by setPermissionDelegate; calling launch before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestPermission: ResultLauncher<Set<String>>

    //region setPermissionDelegate
    @JvmStatic
    public fun setPermissionDelegate(
        activity: ResultActivity,
        providerPackageName: String = "com.google.android.apps.healthdata"
    ) {
        // Each call replaces the launcher, so launch uses the activity registered last.
        requestPermission = activity.registerForActivityResult(
            PermissionRequestContract(providerPackageName)
        ) {
            // The result is not handled here.
        }
    }
    //endregion

    //region launch
    suspend fun launch(permissions: Set<String>) {
        requestPermission.launch(permissions)
    }
    //endregion
}
