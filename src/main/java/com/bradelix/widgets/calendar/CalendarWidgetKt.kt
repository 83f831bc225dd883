/*
 * Previews the calendar widget using data read from JSON instead of the live store flows.
 */
package com.bradelix.widgets.calendar

import androidx.compose.runtime.Composable
import com.bradelix.widgets.Utils
import androidx.glance.LocalContext

@Composable
fun CalendarWidgetPreview() {
    val data = Utils.readWidgetDataJson(LocalContext.current)
    // Keys stats by date, like the live map; null data gives an empty map.
    val workoutDayStats = data?.workoutDayStats?.associateBy { it.date } ?: emptyMap()
    CalendarWidget().Content(
        data,
        workoutDayStats
    )
}
