/*
 * Receiver base for one Glance widget; the widget data is read back into WidgetStore before Glance
 * handles the broadcast.
 */
package com.bradelix.widgets

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * The app-widget receiver of one Glance widget. The stored widget data is read back into
 * WidgetStore first, since the host may start the receiver in a fresh process.
 */
open class BaseWidgetReceiver(override val glanceAppWidget: GlanceAppWidget) : GlanceAppWidgetReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Order matters: hydrating after super.onReceive would let an update render from state not
        // yet read back.
        WidgetStore.hydrate(context)
        super.onReceive(context, intent)
    }
}
