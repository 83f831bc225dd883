/*
 * Draws a home-screen widget that shows how long it has been since the latest workout.
 * provideGlance collects WidgetStore.widgetData as state, so the widget recomposes whenever that
 * store emits a new value. Content wraps the view in the app theme and passes only
 * latestWorkoutTimeISO down. Header shows a label and a logo, and Body splits the formatted rest
 * time into a large value and a small unit. A tap anywhere on the card runs the Deeplinking
 * callback with path "calendar".
 */
package com.bradelix.widgets.rest

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.Deeplinking
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.Themes
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetStore

class RestWidget: GlanceAppWidget() {
    /**
     * With Single mode, Glance builds one layout at the widget's minimum size instead of one per
     * size the launcher may ask for.
     */
    override val sizeMode = SizeMode.Single

    @Composable
    fun RestWidgetView(latestWorkoutTimeISO: String?) {
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
                .background(GlanceTheme.colors.background)
                .padding(12.dp)
                .clickable(actionRunCallback<Deeplinking>(actionParametersOf(ActionParameters.Key<String>("path") to "calendar"))),
        ) {
            Header()
            Body(latestWorkoutTimeISO)
        }
    }

    @Composable
    fun Body(latestWorkoutTimeISO: String?) {
        // The formatted rest time is "<value> <unit>"
        val lastCompletedData = Utils.formatRestTime(latestWorkoutTimeISO).split(" ")
        // split always returns at least one element, even for an empty string, so index 0 is
        // always there.
        val timeValue = lastCompletedData[0]
        // With no space in the text the unit stays empty. With more than two words, such as "3
        // days ago", only "3" and "days" are shown.
        val timeUnit = if (1 < lastCompletedData.size) lastCompletedData[1] else ""
        Row(GlanceModifier.fillMaxSize(), verticalAlignment = Alignment.Bottom) {
            // The weighted column takes all width the icon does not use, which pushes the icon to
            // the right edge, and Bottom alignment lines it up with the unit text.
            Column(GlanceModifier.defaultWeight()) {
                TextTitleMedium(
                    timeValue,
                    GlanceModifier,
                    style = TextStyle(color = GlanceTheme.colors.onBackground),
                )
                TextBodySmall(
                    timeUnit,
                    GlanceModifier,
                    style = TextStyle(color = GlanceTheme.colors.onBackground),
                )
            }
            Image(
                provider = ImageProvider(R.drawable.rest_icon),
                contentDescription = "rest logo",
                modifier = GlanceModifier.size(32.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.primary),
            )
        }
    }

    @Composable
    fun Header() {
        Row(GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextBodySmall(
                LocalContext.current.getString(R.string.androidWidgets_rest),
                GlanceModifier,
                style = TextStyle(color = GlanceTheme.colors.onBackground),
            )
            // The weighted spacer fills the gap so the logo sits flush at the right and the label
            // at the left.
            Spacer(GlanceModifier.defaultWeight())
            Image(
                provider = ImageProvider(R.drawable.hevy_logo),
                contentDescription = "Hevy logo",
                modifier = GlanceModifier.size(18.dp),
                colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground),
            )
        }
    }

    @Composable
    fun Content(widgetData: WidgetData?) {
        HevyGlanceTheme {
            // A null widgetData yields a null timestamp, and formatRestTime decides what gets
            // shown then.
            RestWidgetView(widgetData?.latestWorkoutTimeISO)
        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            Content(
                widgetData = WidgetStore.widgetData.collectAsState().value,
            )
        }
    }
}
