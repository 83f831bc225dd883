/*
 * Renders a Glance home-screen widget that shows a total for one workout statistic this week, with
 * last week's total below it. provideGlance reads two StateFlows from WidgetStore and looks up
 * this widget's configured data type by its app widget id. It passes both to Content, which
 * applies the app theme before WeeklyStatsWidgetView lays out a Header and a Body. Body computes
 * both totals through Utils from the per-day stats map and the weekday index, then formats them in
 * the user's weight unit.
 */
package com.bradelix.widgets.weeklystats

import android.annotation.SuppressLint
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
import androidx.glance.appwidget.AppWidgetId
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
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.Deeplinking
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextHeadlineMedium
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.TextTitleSmall
import com.bradelix.widgets.Themes
import com.bradelix.widgets.UserWeightUnit
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetDataType
import com.bradelix.widgets.WidgetStore
import com.bradelix.widgets.WorkoutDayStats

class WeeklyStatsWidget : GlanceAppWidget() {
    /**
     * Exact mode composes the content for each exact size the host reports, so these layouts fill
     * the space they are given rather than snapping to fixed size buckets.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    @Composable
    fun WeeklyStatsWidgetView(
        workoutDayStats: Map<String, WorkoutDayStats>,
        widgetData: WidgetData?,
        widgetDataType: WidgetDataType
    ) {
        // Padding comes after background and cornerRadius, so the 12dp inset sits inside the
        // rounded filled card; moving it earlier would put the inset outside the card and shrink
        // the card itself.
        val modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
            .background(GlanceTheme.colors.background)
            .padding(12.dp)
        // Tapping the widget opens the profile tab
        Column(
            modifier = modifier.clickable(
                actionRunCallback<Deeplinking>(actionParametersOf(ActionParameters.Key<String>("path") to "tab/profile"))
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Header(widgetDataType)
            Body(workoutDayStats, widgetData, widgetDataType)
        }
    }

    @Composable
    fun Header(widgetDataType: WidgetDataType) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextTitleMedium(
                Utils.getTitle(widgetDataType), modifier = GlanceModifier,
                TextStyle(
                    color = GlanceTheme.colors.onBackground
                )
            )
            // The weighted spacer takes all leftover width, which pushes the logo to the end of
            // the row.
            Spacer(GlanceModifier.defaultWeight())
            Image(
                provider = ImageProvider(R.drawable.hevy_logo),
                contentDescription = "Acme logo",
                modifier = GlanceModifier.width(18.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground)
            )
        }
    }

    /**
     * Both figures come from the same per-day map through different Utils helpers: this week uses
     * a day count and the selector from defaultSelector, while last week uses a date list and the
     * type itself.
     */
    @Composable
    fun Body(
        workoutDayStats: Map<String, WorkoutDayStats>,
        data: WidgetData?,
        type: WidgetDataType
    ) {
        val context = LocalContext.current
        // With no WidgetData, both weeks are computed from weekday index 0, so the two ranges
        // still start from the same day.
        val dates: Int = Utils.getDaysThisWeek(data?.weekdayIndex ?: 0)
        val sum: Double = Utils.getDayRangeSum(dates, workoutDayStats, Utils.defaultSelector(type))
        val sumLastWeek: Double =
            Utils.getSumFromDates(Utils.getLastWeekDates(data?.weekdayIndex ?: 0), workoutDayStats, type)

        // Without stored data, values are formatted in kilograms.
        val weightUnit = data?.weightUnit ?: UserWeightUnit.KG
        val valueToDisplay = Utils.formatValue(sum, type, weightUnit)
        val valueLastWeekToDisplay = Utils.formatValue(sumLastWeek, type, weightUnit)

        // Bottom alignment keeps the figures at the lower edge of the space left under the header.
        Row(
            modifier = GlanceModifier.fillMaxSize(),
            verticalAlignment = Alignment.Bottom
        ) {
            Column(modifier = GlanceModifier) {
                TextTitleSmall(
                    text = context.getString(R.string.androidWidgets_thisWeek), modifier = GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onBackground)
                )
                TextHeadlineMedium(
                    text = valueToDisplay, modifier = GlanceModifier,
                    TextStyle(
                        color = GlanceTheme.colors.onBackground
                    )
                )

                TextBodySmall(
                    text = context.getString(R.string.androidWidgets_lastWeek), modifier = GlanceModifier,
                    TextStyle(color = GlanceTheme.colors.onSurfaceVariant)
                )
                TextTitleMedium(
                    text = valueLastWeekToDisplay, modifier = GlanceModifier,
                    TextStyle(
                        color = GlanceTheme.colors.onSurfaceVariant
                    )
                )
            }
        }

    }

    /**
     * Wraps the view in HevyGlanceTheme so the GlanceTheme colors used below resolve to the app's
     * palette; both provideGlance and the preview composable enter through here.
     */
    @Composable
    fun Content(
        workoutDayStats: Map<String, WorkoutDayStats>,
        widgetData: WidgetData?,
        widgetDataType: WidgetDataType
    ) {
        HevyGlanceTheme {
            WeeklyStatsWidgetView(
                workoutDayStats = workoutDayStats,
                widgetData = widgetData,
                widgetDataType = widgetDataType
            )
        }
    }

    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(
        context: Context,
        id: GlanceId
    ) = provideContent {
        // collectAsState on these StateFlows recomposes the widget whenever WidgetStore emits new
        // stats or settings.
        val workoutDayStats by WidgetStore.dayStatsMap.collectAsState()
        val widgetData by WidgetStore.widgetData.collectAsState()
        // Expects the id to be an AppWidgetId, as it is for a widget placed by the host; any other
        // GlanceId type fails this cast with a ClassCastException.
        val widgetId: Int = (id as AppWidgetId).appWidgetId
        // Takes the first config entry whose widgetId matches. If none matches or widgetData is
        // null, the result is null.
        val selectedType = widgetData?.weeklyStatsWidgetConfig?.firstOrNull {
            it.widgetId == widgetId
        }?.dataType

        // Widgets without a matching config fall back to the VOLUME_KG type.
        Content(workoutDayStats, widgetData, selectedType ?: WidgetDataType.VOLUME_KG)
    }
}
