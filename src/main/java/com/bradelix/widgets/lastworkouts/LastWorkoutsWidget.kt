/*
 * Home screen widget that lists up to three recent workout days, each with that day's volume.
 * provideGlance collects two WidgetStore state flows inside the composition, so a new value
 * re-renders the widget while its session lives. Content turns them into a header row and one row
 * per day. The weight unit comes from widgetData and falls back to kilograms when none is stored.
 */
package com.bradelix.widgets.lastworkouts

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
import androidx.glance.LocalContext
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
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.Deeplinking
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.TextTitleSmall
import com.bradelix.widgets.Themes
import com.bradelix.widgets.UserWeightUnit
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetDataType
import com.bradelix.widgets.WidgetStore
import com.bradelix.widgets.WorkoutDayStats

/**
 * The latest days with workouts, newest first: the date and that day's volume.
 */
class LastWorkoutsWidget : GlanceAppWidget() {
    /**
     * A single layout; LocalSize is the minimum size from the widget's metadata, so the rows do
     * not adapt to a larger widget.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    /**
     * Keeps only days with at least one workout, newest first, at most three. For example, five
     * stored days with two at zero workouts leave three rows, and an empty map leaves only the
     * header.
     */
    @Composable
    fun Content(widgetData: WidgetData?, workoutDayStats: Map<String, WorkoutDayStats>) {
        // Date keys are yyyy-MM-dd, so they sort by date.
        val lastDays = workoutDayStats.values.filter { it.workouts > 0 }.sortedByDescending { it.date }.take(3)
        val unit = widgetData?.weightUnit ?: UserWeightUnit.KG
        HevyGlanceTheme {
            // The background is drawn before the padding, so it fills the rounded area while the
            // content sits 12 dp inside; the clickable covers the whole column, so every tap opens
            // the calendar.
            Column(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
                    .background(GlanceTheme.colors.background)
                    .padding(12.dp)
                    .clickable(actionRunCallback<Deeplinking>(actionParametersOf(ActionParameters.Key<String>("path") to "calendar")))
            ) {
                Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    TextTitleMedium(
                        LocalContext.current.getString(R.string.androidWidgets_workouts),
                        style = TextStyle(color = GlanceTheme.colors.onBackground)
                    )
                    // The weighted spacer takes the free width, which pushes the logo to the right
                    // edge.
                    Spacer(GlanceModifier.defaultWeight())
                    // The logo is tinted with the title's onBackground so that it follows the
                    // light or dark theme.
                    Image(
                        provider = ImageProvider(R.drawable.hevy_logo),
                        contentDescription = "Hevy logo",
                        modifier = GlanceModifier.size(18.dp),
                        colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground)
                    )
                }
                Spacer(GlanceModifier.height(8.dp))
                lastDays.forEach { day ->
                    Row(modifier = GlanceModifier.fillMaxWidth()) {
                        TextTitleSmall(day.date, style = TextStyle(color = GlanceTheme.colors.onBackground))
                        Spacer(GlanceModifier.defaultWeight())
                        // The value passed is always in kilograms; the unit argument tells how it
                        // is to be shown.
                        TextBodySmall(
                            Utils.formatValue(day.volumeKg, WidgetDataType.VOLUME_KG, unit),
                            style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant)
                        )
                    }
                }
            }
        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Inside provideContent, each emission recomposes the widget; collectAsState without
            // an initial value needs StateFlows, so the first frame uses their current values.
            val widgetData by WidgetStore.widgetData.collectAsState()
            val dayStats by WidgetStore.dayStatsMap.collectAsState()
            Content(widgetData, dayStats)
        }
    }
}
