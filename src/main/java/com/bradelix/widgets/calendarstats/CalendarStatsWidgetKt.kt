/*
 * Preview that reads stored widget data, keys its per-day workout stats by date (an empty map when
 * data is absent), and renders the calendar stats widget with both.
 */
package com.bradelix.widgets.calendarstats

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WorkoutDayStats

@Composable
fun CalendarWidgetPreview() {
    val widgetData = Utils.readWidgetDataJson(LocalContext.current)

    val workoutDataMap: Map<String, WorkoutDayStats?> =
        widgetData
            ?.workoutDayStats
            ?.associateBy { it.date }
            ?: emptyMap()

    CalendarStatsWidget().Content(widgetData, workoutDataMap)
}
