/*
 * Renders a Glance home-screen widget that shows a month header above a calendar of workout days.
 * provideGlance subscribes to two WidgetStore flows, so each new value recomposes Content, which
 * wraps Widget in the app's Glance theme. Widget stacks Header and Calendar inside one rounded,
 * padded, clickable column, so a tap anywhere on the widget starts the Deeplinking callback.
 */
package com.bradelix.widgets.calendar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import com.bradelix.R
import com.bradelix.widgets.Calendar
import com.bradelix.widgets.Deeplinking
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.Themes
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetStore
import com.bradelix.widgets.WorkoutDayStats
import androidx.glance.text.TextStyle

class CalendarWidget : GlanceAppWidget() {

    /**
     * Single mode composes one layout at the widget's minimum size, so resizing the widget does
     * not produce separate layouts for other sizes.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {

            // Both values are read through delegated state, so any new emission from either flow
            // recomposes the whole widget; data may be null and is passed on to Calendar as is.
            val data by WidgetStore.widgetData.collectAsState()
            val workoutDayStats by WidgetStore.dayStatsMap.collectAsState()
            Content(data, workoutDayStats)
        }
    }

    @Composable
    fun Content(
        widgetData: WidgetData?,
        workoutDayStats: Map<String, WorkoutDayStats>
    ) {
        // Content is public so the preview can call it with data it loaded itself, bypassing the
        // store flows.
        HevyGlanceTheme { Widget(workoutDayStats, widgetData) }
    }

    @Composable
    fun Widget(
        workoutDayStats: Map<String, WorkoutDayStats>,
        widgetData: WidgetData?
    ) {
        val colors = GlanceTheme.colors
        // Applied in dp on all four sides of the column, inside the rounded background.
        val padding = 12

        // Clicking the widget passes the "calendar" path to the action
        Column(
            GlanceModifier.cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
                .padding(padding.dp)
                .background(colors.background)
                .clickable(actionRunCallback<Deeplinking>(actionParametersOf(ActionParameters.Key<String>("path") to "calendar")))
        ) {
            Header()
            // Fixed 8dp gap that keeps the month header off the calendar grid.
            Spacer(GlanceModifier.height(8.dp))
            Calendar(
                workoutDayStats,
                widgetData
            )

        }
    }


    @Composable
    fun Header() {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextTitleMedium(
                Utils.getMonthString(),
                GlanceModifier,
                TextStyle(GlanceTheme.colors.onBackground)
            )
            // A weighted spacer takes all remaining row width, pushing the logo to the right edge
            // whatever the month text's length.
            Spacer(GlanceModifier.defaultWeight())
            val imageSize = 18
            Image(
                provider = ImageProvider(R.drawable.hevy_logo),
                modifier = GlanceModifier.size(imageSize.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground),
                contentDescription = "Fitnova logo"
            )
        }
    }
}
