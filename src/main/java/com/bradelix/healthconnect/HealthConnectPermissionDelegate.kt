package com.bradelix.healthconnect

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.PermissionController

object HealthConnectPermissionDelegate {
    /**
     * Assigned only by setPermissionDelegate; calling launch before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestPermission: ActivityResultLauncher<Set<String>>

    //region setPermissionDelegate
    @JvmStatic
    public fun setPermissionDelegate(
        activity: ComponentActivity,
        providerPackageName: String = "com.google.android.apps.healthdata"
    ) {
        // Each call replaces the launcher, so launch uses the activity registered last.
        requestPermission = activity.registerForActivityResult(
            PermissionController.createRequestPermissionResultContract(providerPackageName)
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
