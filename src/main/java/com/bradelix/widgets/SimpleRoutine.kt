package com.bradelix.widgets

/**
 * A routine as the last-routines widget lists it: its id (for the log-workout link) and title.
 */
data class SimpleRoutine(
    val id: String,
    val title: String,
)
