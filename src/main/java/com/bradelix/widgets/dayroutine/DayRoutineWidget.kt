/*
 * Renders a home-screen widget showing today's weekday and the routine assigned to today, or a
 * rest-day label when none is assigned. provideGlance collects WidgetStore.widgetData as state and
 * picks the config entry whose widgetId equals this instance's app widget id. It passes that entry
 * and the routine list into Content, which wraps DayRoutineWidgetView in the widget theme. The
 * view resolves today's routine, then stacks Header over Body inside a card that opens
 * MainActivity with a "path" parameter when tapped. Because the data is collected as state, each
 * new value from the store recomposes the widget.
 */
package com.bradelix.widgets.dayroutine

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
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
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.TextStyle as GlanceTextStyle
import androidx.glance.unit.ColorProvider
import com.bradelix.MainActivity
import com.bradelix.R
import com.bradelix.widgets.DayRoutineWidgetConfig
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.RoutineWidget
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextTitleSmall
import com.bradelix.widgets.Themes
import com.bradelix.widgets.WidgetStore
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

class DayRoutineWidget : GlanceAppWidget() {

    /**
     * Exact mode composes the content for the actual size of each placed widget instead of a fixed
     * set of size breakpoints.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * The title column takes all width left over by defaultWeight, while the chevron column is
     * only as wide as its 28dp badge; the title sits at the top, the chevron at the bottom.
     */
    @Composable
    fun Body(routineTitle: String) {
        Row(
            modifier = GlanceModifier.fillMaxSize(),
        ) {
            Column(
                modifier = GlanceModifier.defaultWeight().fillMaxHeight()
            ) {
                TextTitleSmall(
                    routineTitle,
                    GlanceModifier,
                    GlanceTextStyle(color = GlanceTheme.colors.onBackground)
                )
            }

            // Chevron pinned to the bottom end of the widget
            Column(
                modifier = GlanceModifier.fillMaxHeight(),
                verticalAlignment = Alignment.Bottom
            ) {
                // A 14dp corner radius on a 28dp square makes the badge a circle.
                Box(
                    modifier = GlanceModifier
                        .size(28.dp)
                        .cornerRadius(14.dp)
                        .background(GlanceTheme.colors.primary),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        provider = ImageProvider(R.drawable.chevron_right),
                        contentDescription = "Plus icons",
                        modifier = GlanceModifier.size(16.dp),
                        colorFilter = ColorFilter.tint(ColorProvider(Color.White))
                    )
                }
            }
        }
    }

    /**
     * The theme wrapper must enclose the view so the GlanceTheme.colors reads inside Header and
     * Body resolve to the widget theme.
     */
    @Composable
    fun Content(widgetConfig: DayRoutineWidgetConfig?, routines: List<RoutineWidget>?) {
        HevyGlanceTheme {
            DayRoutineWidgetView(widgetConfig, routines)
        }
    }

    @Composable
    fun DayRoutineWidgetView(config: DayRoutineWidgetConfig?, routines: List<RoutineWidget>?) {
        // Null when there is no config, no preference for today, or no routine with the preferred
        // id; the title then falls back to the rest-day string and the link stays "log_workout/"
        // without an id.
        var todaysRoutine = getTodaysRoutine(config, routines)
        val routineTitle: String
        var deepLink = "log_workout/"

        if (todaysRoutine != null) {
            routineTitle = todaysRoutine.title
            // For example, a routine with id "abc" yields the path "log_workout/abc".
            deepLink = "log_workout/" + todaysRoutine.id
        } else {
            routineTitle = LocalContext.current.getString(R.string.androidWidgets_restDay)
        }


        // The whole card is the tap target; the computed path travels with the MainActivity start
        // action under the key "path".
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
                .background(GlanceTheme.colors.background)
                .padding(12.dp)
                .clickable(
                    actionStartActivity<MainActivity>(
                        parameters = actionParametersOf(
                            ActionParameters.Key<String>("path") to deepLink
                        )
                    ),
                )
        ) {
            Header()
            Body(routineTitle)
        }
    }

    @Composable
    fun Header() {
        // Full weekday name in the device's default locale, such as "Monday" for English.
        val dayOfWeek = LocalDate.now().dayOfWeek.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault()
        )
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextBodySmall(
                dayOfWeek,
                GlanceModifier,
                GlanceTextStyle(color = GlanceTheme.colors.onSurfaceVariant)
            )
            // The weighted spacer absorbs the free width, pushing the logo to the end of the row.
            Spacer(GlanceModifier.defaultWeight())
            Image(
                provider = ImageProvider(R.drawable.hevy_logo),
                contentDescription = "Hevy logo",
                modifier = GlanceModifier.size(18.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground)
            )
        }
    }

    /**
     * Takes the first day preference matching today's weekday, then the first routine whose id
     * equals that preference's routineId; a missing config, preference or routine list returns
     * null.
     */
    private fun getTodaysRoutine(config: DayRoutineWidgetConfig?, routines: List<RoutineWidget>?):
            RoutineWidget? {
        val todaysDayOfWeek = LocalDate.now().dayOfWeek
        val todaysDayRoutineConfig =
            config?.dayPreferences?.find { it.dayOfWeek == todaysDayOfWeek }

        if (todaysDayRoutineConfig == null || routines == null) {
            return null
        }
        return routines.find { it.id == todaysDayRoutineConfig.routineId }
    }

    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        return provideContent {
            val widgetData by WidgetStore.widgetData.collectAsState()
            // The numeric app widget id is the value config entries store in widgetId, so it is
            // used as the lookup key.
            val appWidgetId = (id as AppWidgetId).appWidgetId
            // With no matching entry the config is null, and the widget shows the rest-day label.
            val config =
                widgetData?.dayRoutineWidgetConfig?.find { it.widgetId == appWidgetId }
            Content(config, widgetData?.routines)
        }
    }


}
