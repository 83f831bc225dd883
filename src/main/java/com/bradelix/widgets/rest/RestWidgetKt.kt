/*
 * Renders a rest widget preview straight from the widget JSON kept on the device, skipping the
 * live WidgetStore flow.
 */
@file:JvmName("RestWidgetKt")

package com.bradelix.widgets.rest

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.bradelix.widgets.Utils

@Composable
fun RestWidgetPreview() {
    val widgetData = Utils.readWidgetDataJson(LocalContext.current)
    RestWidget().Content(widgetData)
}
