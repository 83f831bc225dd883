/*
 * Renders a home-screen Glance widget offering one quick action (log a workout, log a body
 * measurement, or start a saved routine) that opens MainActivity with a path parameter when
 * tapped. provideGlance collects WidgetStore.widgetData as state and picks the config entry whose
 * widgetId matches this widget, then hands it and the routine list to Content.
 * getQuickAccessWidgetViewModel reduces config and routines to a label, a link path and an
 * optional routine id. The header text, title, button icon and click target all come from that one
 * result, so the widget recomposes whenever the store emits new data.
 */
package com.bradelix.widgets.quickaccess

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
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.bradelix.MainActivity
import com.bradelix.R
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.QuickAccess
import com.bradelix.widgets.QuickAccessWidgetConfig
import com.bradelix.widgets.RoutineWidget
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextTitleSmall
import com.bradelix.widgets.Themes
import com.bradelix.widgets.WidgetStore

class QuickAccessWidget : GlanceAppWidget() {
    /**
     * Single mode composes the content for one size only rather than a layout per size bucket.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The cast throws ClassCastException if the GlanceId is not an AppWidgetId.
            val widgetId = (id as AppWidgetId).appWidgetId
            val widgetData by WidgetStore.widgetData.collectAsState()
            // When widgetData is null or no entry carries this widget's id, the config is null and
            // the view falls back to the log-workout action.
            val widgetConfig = widgetData?.quickAccessWidgetConfig?.find { it.widgetId == widgetId }

            Content(widgetConfig, widgetData?.routines)
        }
    }

    @Composable
    fun Content(widgetConfig: QuickAccessWidgetConfig?, routineMap: List<RoutineWidget>?) {
        HevyGlanceTheme {
            QuickAccessWidgetView(widgetConfig, routineMap)
        }
    }

    @Composable
    fun QuickAccessWidgetView(quickAccessWidgetConfig: QuickAccessWidgetConfig?, routineMap: List<RoutineWidget>?) {
        // All later rendering reads this view model, not the raw config.
        val widgetConfig = getQuickAccessWidgetViewModel(quickAccessWidgetConfig, routineMap)

        Column(
            GlanceModifier
                .fillMaxSize()
                .cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
                .background(GlanceTheme.colors.surface)
                .padding(12.dp)
                .clickable(actionStartActivity<MainActivity>(actionParametersOf(ActionParameters.Key<String>("path") to widgetConfig.linkTo)))
        ) {
            // The routine id is set only when a START_ROUTINE config found its routine, so a
            // deleted routine shows the generic quick-access header.
            Header(isRoutine = widgetConfig.routineId != null)
            Body(widgetConfig, routineMap)
        }
    }

    @Composable
    fun Header(isRoutine: Boolean) {
        Row(
            GlanceModifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val context = LocalContext.current
            val headerString = if (isRoutine) {
                context.getString(R.string.androidWidgets_startRoutine)
            } else context.getString(R.string.androidWidgets_quickAccess)

            TextBodySmall(headerString, style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant))

            // The weighted spacer absorbs the free width and pushes the logo to the right edge.
            Spacer(GlanceModifier.defaultWeight())

            Image(
                ImageProvider(R.drawable.hevy_logo),
                contentDescription = "Hevy logo",
                modifier = GlanceModifier.size(18.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurface)
            )
        }
    }

    @Composable
    private fun getQuickAccessWidgetViewModel(
        config: QuickAccessWidgetConfig?,
        routines: List<RoutineWidget>?,
    ): QuickAccessWidgetViewModel {
        val context = LocalContext.current
        // A null config is handled like LOG_WORKOUT, so an unconfigured widget still works.
        return when (config?.quickAccess) {
            null,
            QuickAccess.LOG_WORKOUT -> {
                QuickAccessWidgetViewModel(
                    context.getString(R.string.androidWidgets_logWorkout),
                    "log_workout",
                )
            }

            QuickAccess.LOG_MEASUREMENT -> {
                QuickAccessWidgetViewModel(
                    context.getString(R.string.androidWidgets_logMeasurement),
                    "log_body_measurement"
                )
            }

            QuickAccess.START_ROUTINE -> {
                // The routine is matched by id; if the routine list is null or no entry matches,
                // the else branch below is taken.
                val widget = routines?.find { it.id == config.routineId }
                if (widget != null) {
                    QuickAccessWidgetViewModel(
                        widget.title,
                        "log_workout/${config.routineId}",
                        config.routineId,
                    )
                } else {
                    // The configured routine no longer exists, fall back to a plain workout log
                    QuickAccessWidgetViewModel(
                        context.getString(R.string.androidWidgets_logWorkout),
                        "log_workout"
                    )
                }
            }
        }
    }

    @Composable
    fun Body(widgetConfig: QuickAccessWidgetViewModel, routines: List<RoutineWidget>?) {
        Row(GlanceModifier.fillMaxSize()) {
            // The weighted column takes whatever width the button does not use, and two lines at
            // most keep long routine titles from pushing it out.
            Column(GlanceModifier.defaultWeight().fillMaxHeight()) {
                TextTitleSmall(widgetConfig.text, style = TextStyle(color = GlanceTheme.colors.onSurface), maxLines = 2)
            }
            // Bottom alignment in a full-height column places the button in the card's
            // bottom-right corner.
            Column(GlanceModifier.fillMaxHeight(), verticalAlignment = Alignment.Bottom) {
                Box(
                    GlanceModifier
                        .size(28.dp)
                        .cornerRadius(14.dp)
                        .background(GlanceTheme.colors.primary),
                    contentAlignment = Alignment.Center
                ) {
                    // A chevron marks starting a specific routine; every other action shows a
                    // plus.
                    val imgId = if (widgetConfig.routineId == null) {
                        R.drawable.plus
                    } else R.drawable.chevron_right

                    Image(
                        ImageProvider(imgId),
                        contentDescription = "Plus icon",
                        modifier = GlanceModifier.size(16.dp),
                        colorFilter = ColorFilter.tint(ColorProvider(Color.White))
                    )
                }
            }
        }
    }

    /**
     * Holds what the layout needs; routineId stays null except for a found routine, and its
     * presence switches both the header text and the button icon.
     */
    data class QuickAccessWidgetViewModel(
        val text: String,
        val linkTo: String,
        val routineId: String? = null,
    )
}
