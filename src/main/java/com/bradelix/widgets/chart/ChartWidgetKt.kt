/*
 * Preview that renders the chart widget for kilogram volume over the last seven days, using stored
 * widget data and a date-keyed map of its day stats.
 */
package com.bradelix.widgets.chart

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetDataType
import com.bradelix.widgets.WidgetTimeConfig
import com.bradelix.widgets.WorkoutDayStats

@Composable
fun SimpleComposablePreview() {
    val context = LocalContext.current
    val widgetData = Utils.readWidgetDataJson(context)
    val widgetData2 = Utils.readWidgetDataJson(context)

    // associateBy keeps the last entry for a repeated date, and absent data gives an empty map.
    val workoutDataMap: Map<String, WorkoutDayStats> =
        widgetData2
            ?.workoutDayStats
            ?.associateBy { it.date }
            ?: emptyMap<String, WorkoutDayStats>()

    ChartWidget().Content(
        widgetData,
        workoutDataMap,
        WidgetDataType.VOLUME_KG,
        WidgetTimeConfig.LAST7DAYS,
    )
}
