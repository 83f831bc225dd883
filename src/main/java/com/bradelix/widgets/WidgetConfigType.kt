/*
 * Lists five widget kinds, each carrying a fixed kebab-case string in value, with no lookup back
 * from string.
 */
package com.bradelix.widgets

enum class WidgetConfigType(
    val value: String
) {
    CHART_WIDGET("chart-widget"),
    LAST_ROUTINES_WIDGET("last-routines-widget"),
    WEEKLY_STATS_WIDGET("weekly-stats-widget"),
    DAY_ROUTINE_WIDGET("day-routine-widget"),
    QUICK_ACCESS_WIDGET("quick-access-widget")
}
