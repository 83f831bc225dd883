/*
 * Associates one widget id with its list of per-day routine preferences.
 */
package com.bradelix.widgets

data class DayRoutineWidgetConfig(
    val widgetId: Int,
    val dayPreferences: List<DayPreference>,
)
