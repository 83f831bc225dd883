/*
 * Ties a widget id to its chosen data type and time configuration.
 */
package com.bradelix.widgets

data class ChartWidgetConfig(
    val widgetId: Int,
    val dataType: WidgetDataType,
    val timeConfig: WidgetTimeConfig,
)
