/*
 * Previews the streak widget by passing Content the widget data that Utils reads with the current
 * context.
 */
package com.bradelix.widgets.streak

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.bradelix.widgets.Utils

@Composable
fun StreakWidgetPreview() {
	val data = Utils.readWidgetDataJson(LocalContext.current)
	StreakWidget().Content(data)
}
