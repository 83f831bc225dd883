/*
 * Hosts the React Native screen that configures a newly placed home-screen widget and reports the
 * outcome to the widget host. launchConfigActivity publishes this activity through
 * WidgetModule.configActivity, reads the widget id and embeds a ReactFragment. complete, cancel
 * and the back-button path each clear that reference before finishing.
 */
package com.bradelix.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

import com.facebook.react.ReactFragment

import com.bradelix.R
import com.bradelix.WidgetModule

abstract class BaseWidgetActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    fun launchConfigActivity(widgetType: String) {
        // Published first so the React side can reach this activity to call complete or cancel.
        WidgetModule.configActivity = this
        // Set the result to CANCELED.
        setResult(Activity.RESULT_CANCELED)

        // Find the widget id from the intent.
        val intent = intent
        val extras = intent?.extras
        appWidgetId = extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID,
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // If they gave us an intent without the widget id, just bail.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            WidgetModule.configActivity = null
            finish()
            return
        }

        val layout = layoutInflater.inflate(R.layout.widget_config_activity_layout, null)
        setContentView(layout)

        val launchOptions = Bundle()
        // These launch options reach the AndroidWidgetConfig component as its initial props.
        launchOptions.putInt("widgetId", appWidgetId)
        launchOptions.putString("widgetType", widgetType)

        val args = Bundle()
        args.putString("arg_component_name", "AndroidWidgetConfig")
        args.putBundle("arg_launch_options", launchOptions)
        args.putBoolean("arg_fabric_enabled", false)

        val fragment = ReactFragment()
        fragment.arguments = args
        supportFragmentManager.beginTransaction().add(R.id.react_native_fragment, fragment).commit()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun complete() {
        // The returned intent is the one that started the activity, so it still carries
        // EXTRA_APPWIDGET_ID for the host.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        WidgetModule.configActivity = null
        setResult(RESULT_OK, intent)
        finish()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun cancel() {
        WidgetModule.configActivity = null
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Called when JavaScript does not handle back. It clears the shared reference before the
     * default back behaviour runs.
     */
    override fun invokeDefaultOnBackPressed() {
        WidgetModule.configActivity = null
        super.onBackPressed()
    }
}
