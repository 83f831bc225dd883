/*
 * Holds a widget id together with the WidgetDataType chosen for it.
 */
package com.bradelix.widgets

data class WeeklyStatsWidgetConfig(val widgetId: Int, val dataType: WidgetDataType)
