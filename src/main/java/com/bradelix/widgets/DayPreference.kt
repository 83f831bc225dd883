/*
 * Links a day name to an optional routine id; dayOfWeek maps "monday" to MONDAY and unknown names
 * to null.
 */
package com.bradelix.widgets

import java.time.DayOfWeek

data class DayPreference(
    val day: String,
    val routineId: String?,
) {
    val dayOfWeek: DayOfWeek?
        get() = try {
            DayOfWeek.valueOf(day.uppercase())
        } catch (e: IllegalArgumentException) {
            null
        }
}
