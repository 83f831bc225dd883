/*
 * Renders a home-screen widget showing a streak count with the weeks string, a header row with a
 * label and logo, and a tinted streak icon. provideGlance collects the shared WidgetStore state
 * flow, so each new value recomposes Content. Content turns a missing record into zero and wraps
 * the view in the app's Glance theme. StreakWidgetView stacks Header above Body in one clickable
 * column, so a tap anywhere runs the Deeplinking callback with the calendar path.
 */
package com.bradelix.widgets.streak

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
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.Deeplinking
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.Themes
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetStore

class StreakWidget : GlanceAppWidget() {

	/**
	 * Single mode builds one layout at the widget's own size, so the layout adapts only through
	 * its fill and weight modifiers.
	 */
	override val sizeMode: SizeMode = SizeMode.Single

	@Composable
	fun StreakWidgetView(streak: Int) {
		// Deeplinking receives this "path" to "calendar" pair on every tap.
		val actionParameters = actionParametersOf(
			ActionParameters.Key<String>("path") to "calendar"
		)
		// The click handler sits on the outer column, so taps on the header, the number or either
		// icon all lead to the same calendar path.
		Column(
			modifier = GlanceModifier
				.fillMaxSize()
				.cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
				.background(GlanceTheme.colors.background)
				.padding(12.dp)
				.clickable(
					onClick = actionRunCallback<Deeplinking>(actionParameters)
				)
		) {
			Header()
			Body(streak)
		}
	}

	@Composable
	fun Content(widgetData: WidgetData?) {
		// A null record shows 0, so the count is never blank.
		val streak = widgetData?.streakLength ?: 0

		HevyGlanceTheme {
			StreakWidgetView(streak)
		}
	}

	@Composable
	fun Body(streak: Int) {
		// Bottom alignment keeps the 32 dp icon level with the bottom of the two-line text column
		// at any widget height.
		Row(
			modifier = GlanceModifier.fillMaxSize(),
			verticalAlignment = Alignment.Bottom
		) {
			// The weight gives the text all the width the icon leaves, which pushes the icon to
			// the right edge.
			Column(modifier = GlanceModifier.defaultWeight()) {
				TextTitleMedium(
					streak.toString(),
					GlanceModifier,
					TextStyle(color = GlanceTheme.colors.onBackground)
				)
				TextBodySmall(
					LocalContext.current.getString(R.string.androidWidgets_weeks),
					GlanceModifier,
					TextStyle(color = GlanceTheme.colors.onBackground)
				)
			}

			Image(
				provider = ImageProvider(R.drawable.streak_icon),
				contentDescription = "streak logo",
				modifier = GlanceModifier.size(32.dp),
				colorFilter = ColorFilter.tint(GlanceTheme.colors.secondary)
			)
		}
	}

	@Composable
	fun Header() {
		Row(
			modifier = GlanceModifier.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically
		) {
			TextBodySmall(
				LocalContext.current.getString(R.string.androidWidgets_streak),
				GlanceModifier,
				TextStyle(color = GlanceTheme.colors.onBackground)
			)

			// The weighted spacer takes the free width, so the label sits at the left and the 18
			// dp logo at the right.
			Spacer(modifier = GlanceModifier.defaultWeight())

			Image(
				provider = ImageProvider(R.drawable.hevy_logo),
				contentDescription = "Hevy logo",
				modifier = GlanceModifier.size(18.dp),
				colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground)
			)
		}
	}

	override suspend fun provideGlance(context: Context, id: GlanceId) {
		provideContent {
			// Each widget instance reads the same store state, and every new value re-runs Content
			// without any loading of its own.
			val widgetData by WidgetStore.widgetData.collectAsState()
			Content(widgetData)
		}
	}
}
