/*
 * Ties a widget id to its quick-access action and an optional routine id.
 */
package com.bradelix.widgets

data class QuickAccessWidgetConfig(
    val widgetId: Int,
    val quickAccess: QuickAccess,
    val routineId: String?,
)
