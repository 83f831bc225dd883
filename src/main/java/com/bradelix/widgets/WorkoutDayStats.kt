/*
 * One day's workout totals; WidgetStore.dayStatsMap looks them up by the date string.
 */
package com.bradelix.widgets

import java.math.BigInteger

data class WorkoutDayStats(
    val date: String,
    val volumeKg: Double,
    val workouts: Int,
    val reps: BigInteger,
    val sets: BigInteger,
    val durationSeconds: BigInteger
)
