/*
 * Preview that renders the widget content from JSON read through Utils, with a null config, so the
 * rest-day title always appears.
 */
package com.bradelix.widgets.dayroutine

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData

@Composable
fun SimpleComposablePreview()
{
    val data: WidgetData? = Utils.readWidgetDataJson(context = LocalContext.current)

    DayRoutineWidget().Content(null, data?.routines)
}
