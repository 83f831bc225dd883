/*
 * A snapshot of everything the widgets display, parsed from stored JSON by WidgetStore.hydrate. It
 * holds the raw day stats and routines, from which that store builds its lookups, plus a config
 * list per widget kind.
 */
package com.bradelix.widgets

data class WidgetData(
    val workoutDayStats: List<WorkoutDayStats>,
    val routines: List<RoutineWidget>,
    val weightUnit: UserWeightUnit,
    val latestWorkoutTimeISO: String,
    val weekdayIndex: Int,
    val latestRoutines: List<SimpleRoutine>,
    val streakLength: Int,
    val folders: List<Folder>,
    val quickAccessWidgetConfig: List<QuickAccessWidgetConfig>,
    val chartWidgetConfig: List<ChartWidgetConfig>,
    val lastRoutinesWidgetConfig: List<LastRoutinesWidgetConfig>,
    val weeklyStatsWidgetConfig: List<WeeklyStatsWidgetConfig>,
    val dayRoutineWidgetConfig: List<DayRoutineWidgetConfig>
)
