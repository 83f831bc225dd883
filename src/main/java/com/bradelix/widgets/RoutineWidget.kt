/*
 * A routine entry for a widget, with its position and an optional folder.
 */
package com.bradelix.widgets

data class RoutineWidget(
    val id: String,
    val title: String,
    val index: Int,
    val folderId: String?,
)
