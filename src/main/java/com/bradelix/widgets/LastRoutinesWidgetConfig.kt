/*
 * Identifies a widget together with the folder and data type it shows.
 */
package com.bradelix.widgets

data class LastRoutinesWidgetConfig(
    val widgetId: Int,
    val folderId: String,
    val dataType: LastRoutinesWidgetDataType,
)
