/*
 * Holds a reusable composable lambda that draws a widget header row inside a Row scope, taking its
 * colors from GlanceTheme so the text and image follow the current theme.
 */
package com.bradelix.widgets.calendarstats

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.Utils

/**
 * The Spacer with defaultWeight takes all leftover row width, which pushes the image to the
 * trailing edge. The image is tinted with the same onBackground color as the month text, so the
 * two always match.
 */
internal object ComposableSingletonsCalendarStatsWidgetKt {
    // Header row: current month on the left, tinted Hevy logo on the right.
    val monthHeaderRow: @Composable RowScope.() -> Unit = {
        val month = Utils.getMonthString()
        val monthStyle = TextStyle(color = GlanceTheme.colors.onBackground)
        TextTitleMedium(month, GlanceModifier, monthStyle)
        Spacer(GlanceModifier.defaultWeight())
        val hevyLogoColor = GlanceTheme.colors.onBackground
        Image(
            ImageProvider(R.drawable.hevy_logo),
            "Hevy logo",
            GlanceModifier.size(18.dp),
            colorFilter = ColorFilter.tint(hevyLogoColor),
        )
    }
}
