/*
 * Counts how many instances of this app's own widget providers are placed on the home screen and
 * resolves that total to JavaScript, or rejects with WIDGET_STATUS_FAILED.
 */
package com.bradelix

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class WidgetStatusModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "WidgetStatusModule"

    @ReactMethod
    fun getActiveWidgetCount(promise: Promise) {
        try {
            val appContext = reactApplicationContext
            val appWidgetManager = AppWidgetManager.getInstance(appContext)
            val installedProviders = appWidgetManager.getInstalledProvidersForPackage(appContext.packageName, null)

            // Example: two providers with 2 and 1 placed instances give 3; a package with no
            // providers gives 0.
            val activeWidgetCount = installedProviders.sumOf { provider ->
                appWidgetManager.getAppWidgetIds((provider as AppWidgetProviderInfo).provider).size
            }

            promise.resolve(activeWidgetCount)
        } catch (error: Throwable) {
            promise.reject("WIDGET_STATUS_FAILED", error)
        }
    }
}
