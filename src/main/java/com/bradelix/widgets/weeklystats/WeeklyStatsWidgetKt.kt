/*
 * Renders the weekly stats widget content from the widget JSON that Utils reads, indexing day
 * stats by date and fixing the type to WORKOUT_COUNT.
 */
@file:JvmName("WeeklyStatsWidgetKt")

package com.bradelix.widgets.weeklystats

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetDataType

@Composable
fun StreakWidgetPreview() {
    val data = Utils.readWidgetDataJson(LocalContext.current)
    // If no data is read, the map is empty and Content gets null WidgetData, so its defaults
    // apply.
    val workoutDayStats = data?.workoutDayStats?.associateBy { it.date } ?: emptyMap()
    WeeklyStatsWidget().Content(workoutDayStats, data, WidgetDataType.WORKOUT_COUNT)
}
