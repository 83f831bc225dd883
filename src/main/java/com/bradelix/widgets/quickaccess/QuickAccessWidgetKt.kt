/*
 * Renders a quick-access widget preview from stored widget JSON, using the config entry whose
 * widgetId is 1 along with the saved routines.
 */
@file:JvmName("QuickAccessWidgetKt")

package com.bradelix.widgets.quickaccess

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.bradelix.widgets.Utils

@Composable
fun RestWidgetPreview() {
    val widgetData = Utils.readWidgetDataJson(LocalContext.current)
    // If nothing was read or no entry has widgetId 1, Content receives null for the config, and
    // for routines too when the data is missing.
    QuickAccessWidget().Content(
        widgetData?.quickAccessWidgetConfig?.find { it.widgetId == 1 },
        widgetData?.routines,
    )
}
