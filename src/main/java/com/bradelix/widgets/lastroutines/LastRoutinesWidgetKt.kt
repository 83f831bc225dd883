/*
 * Preview composable that renders LastRoutinesWidget from widget data JSON, with null and an empty
 * map.
 */
package com.bradelix.widgets.lastroutines

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext

import com.bradelix.widgets.Utils

@Composable
fun RestWidgetPreview() {
  LastRoutinesWidget().Content(
    Utils.readWidgetDataJson(LocalContext.current),
    null,
    emptyMap()
  )
}
