/*
 * Renders a Glance home-screen widget that shows a month calendar beside month-to-date totals for
 * workouts, duration and volume. provideGlance subscribes to two shared WidgetStore values and
 * passes them down through Content, then Widget, then Calendar and Stats, so the whole tree
 * recomposes when either value changes. Stats sums the per-day values and formats each total by
 * its data type. Tapping anywhere on the widget opens MainActivity with a "calendar" path
 * parameter.
 */
package com.bradelix.widgets.calendarstats

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.bradelix.MainActivity
import com.bradelix.R
import com.bradelix.widgets.Calendar
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.Themes
import com.bradelix.widgets.UserWeightUnit
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetDataType
import com.bradelix.widgets.WidgetStore
import com.bradelix.widgets.WorkoutDayStats
import java.time.LocalDate

class CalendarStatsWidget : GlanceAppWidget() {

    /**
     * With Single, one layout is composed no matter how large the widget is placed, so the content
     * does not branch on size.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    /**
     * Title row with the localized month heading, drawn in the theme's onBackground color.
     */
    @Composable
    fun Header() {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = LocalContext.current.getString(R.string.androidWidgets_thisMonthTitle),
                style = TextStyle(color = GlanceTheme.colors.onBackground)
            )
        }
    }

    @Composable
    fun Stats(
        workoutDayStats: Map<String, WorkoutDayStats?>,
        unit: UserWeightUnit = UserWeightUnit.KG
    ) {
        // Sums run from the first day of the current month up to today.
        val monthToDate = LocalDate.now().dayOfMonth
        // Each lambda turns one day's stats into a Double, and a missing day or null field counts
        // as 0.0. For example, days with 1 and 2 workouts plus null days sum to 3.0 before
        // formatting.
        val workouts = Utils.formatValue(
            value = Utils.getDayRangeSum(monthToDate, workoutDayStats) { stats -> stats?.workouts?.toDouble() ?: 0.0 },
            widgetDataType = WidgetDataType.WORKOUT_COUNT,
        )
        // The unit is passed only when formatting volume. Workout and duration totals are
        // formatted without it.
        val volume = Utils.formatValue(
            value = Utils.getDayRangeSum(monthToDate, workoutDayStats) { stats -> stats?.volumeKg ?: 0.0 },
            widgetDataType = WidgetDataType.VOLUME_KG,
            unit = unit
        )
        // Duration is summed as seconds and converted to Double so the same sum helper serves all
        // three stats.
        val duration = Utils.formatValue(
            value = Utils.getDayRangeSum(monthToDate, workoutDayStats) { stats ->
                stats?.durationSeconds?.toDouble() ?: 0.0
            },
            widgetDataType = WidgetDataType.DURATION,
        )
        // The three equal-weight columns split the height into thirds. Display order is workouts,
        // duration, volume, which differs from the order the values are computed in.
        Column(modifier = GlanceModifier.fillMaxSize()) {
            Column(modifier = GlanceModifier.defaultWeight()) {
                TextTitleMedium(
                    workouts,
                    GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onBackground)
                )
                TextBodySmall(
                    LocalContext.current.getString(R.string.androidWidgets_workouts),
                    GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onSurfaceVariant)
                )
            }
            Column(modifier = GlanceModifier.defaultWeight()) {
                TextTitleMedium(
                    duration,
                    GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onBackground)
                )
                TextBodySmall(
                    LocalContext.current.getString(R.string.androidWidgets_duration),
                    GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onSurfaceVariant)
                )
            }
            Column(modifier = GlanceModifier.defaultWeight()) {
                TextTitleMedium(
                    volume,
                    GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onBackground)
                )
                TextBodySmall(
                    LocalContext.current.getString(R.string.androidWidgets_volume),
                    GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onSurfaceVariant)
                )
            }
        }
    }

    /**
     * Builds the rounded, themed container, makes the whole area clickable, and lays the header
     * above a row holding the calendar and the stats.
     */
    @Composable
    fun Widget(
        workoutDayStats: Map<String, WorkoutDayStats?>,
        widgetData: WidgetData?
    ) {
        val containerModifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
            .background(GlanceTheme.colors.background)
        // The click action starts MainActivity with a String parameter keyed "path" set to
        // "calendar".
        Box(
            modifier = containerModifier
                .clickable(actionStartActivity<MainActivity>(actionParametersOf(ActionParameters.Key<String>("path") to "calendar"))),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = GlanceModifier.padding(12.dp),
            ) {
                Header()
                Spacer(modifier = GlanceModifier.height(8.dp))
                // Both columns use defaultWeight, so the calendar and the stats share the row
                // width equally. The stats side loses 16dp of that share to its start padding.
                Row(modifier = GlanceModifier.fillMaxWidth()) {
                    Column(modifier = GlanceModifier.defaultWeight()) {
                        Calendar(
                            workoutDayStats = workoutDayStats,
                            widgetData = widgetData
                        )
                    }
                    Column(modifier = GlanceModifier.defaultWeight().padding(start = 16.dp)) {
                        Stats(
                            workoutDayStats,
                            widgetData?.weightUnit ?: UserWeightUnit.KG
                        )
                    }
                }
            }
        }
    }

    /**
     * Wraps the widget in HevyGlanceTheme so the GlanceTheme.colors lookups inside Widget, Header
     * and Stats resolve to that theme.
     */
    @Composable
    fun Content(
        widgetData: WidgetData?,
        workoutDayStats: Map<String, WorkoutDayStats?>,
    ) {
        HevyGlanceTheme {
            Widget(
                workoutDayStats = workoutDayStats,
                widgetData = widgetData,
            )
        }
    }

    /**
     * Called by Glance to produce the widget. provideContent keeps the composition running, so
     * later store changes update the widget without another provideGlance call.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // collectAsState is called here without an initial value, which requires
            // WidgetStore.widgetData to be a StateFlow. Each emission from either store triggers
            // recomposition with the latest pair of values.
            val widgetData by WidgetStore.widgetData.collectAsState()
            val dayStats by WidgetStore.dayStatsMap.collectAsState()
            Content(
                widgetData = widgetData,
                workoutDayStats = dayStats
            )
        }
    }
}
