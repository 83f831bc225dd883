/*
 * Renders a home-screen widget that lists workout routines as a tappable two-column grid under a
 * title row. provideGlance reads the widget data and a folder-to-routines map from WidgetStore as
 * Compose state, then finds this widget's config by its app widget id. Content uses that config to
 * choose the routines and the title. LastRoutinesWidgetView then lays out Header above Body. When
 * the store emits new values, the composition runs again with them.
 */
package com.bradelix.widgets.lastroutines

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
import androidx.glance.appwidget.lazy.GridCells
import androidx.glance.appwidget.lazy.LazyVerticalGrid
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.absolutePadding
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.Deeplinking
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.LastRoutinesWidgetConfig
import com.bradelix.widgets.LastRoutinesWidgetDataType
import com.bradelix.widgets.RoutineWidget
import com.bradelix.widgets.SimpleRoutine
import com.bradelix.widgets.Themes
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetStore
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.TextTitleSmall

class LastRoutinesWidget : GlanceAppWidget() {
  /**
   * Single size mode gives one layout for every widget size.
   */
  override val sizeMode: SizeMode = SizeMode.Single

  @Composable
  fun Body(routines: List<SimpleRoutine>?) {

    // A null or empty list draws the empty folder's full-size column and returns before the grid is built.
    if (routines.isNullOrEmpty()) {
      Column(
        modifier = GlanceModifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = EmptyFolderContent
      )
      return
    }

    // Two fixed columns fill row by row, so five routines give three rows, and the last row holds
    // one cell.
    LazyVerticalGrid(
      gridCells = GridCells.Fixed(2),
      modifier = GlanceModifier.fillMaxSize(),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Each cell pads 4dp left, right and bottom, but not on top, so the gap between rows comes
      // only from the bottom padding.
      items(routines) { routine ->

        Column(
          modifier = GlanceModifier
            .absolutePadding(left = 4.dp, top = 0.dp, right = 4.dp, bottom = 4.dp),
        ) {
          // Tapping a routine passes its log-workout path to the action
          Row(
            modifier = GlanceModifier
              .background(GlanceTheme.colors.tertiary)
              .cornerRadius(8.dp)
              .clickable(actionRunCallback<Deeplinking>(
                actionParametersOf(ActionParameters.Key<String>("path") to "log_workout/${routine.id}")))
              .fillMaxSize()
              .height(75.dp)
              .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalAlignment = Alignment.Top
          ) {
            // Long titles are cut to two lines so they fit the 75dp tile.
            TextTitleSmall(
              text = routine.title,
              modifier = GlanceModifier,
              style = TextStyle(color = GlanceTheme.colors.onBackground),
              maxLines = 2
            )
          }
        }
      }
    }
  }

  @Composable
  fun Content(
    widgetData: WidgetData?,
    config: LastRoutinesWidgetConfig?,
    routineMap: Map<String, List<RoutineWidget>>
  ) {
    // A FOLDER config reads routines from routineMap by folderId. A folder with no entry gives an
    // empty list, so the body shows the empty folder. Any other case, including a missing config, uses
    // latestRoutines.
    val routines =
      if (config != null && config.dataType == LastRoutinesWidgetDataType.FOLDER)
        // Only id and title carry over from each RoutineWidget, which is all Body uses.
        routineMap[config.folderId].orEmpty().map {
          SimpleRoutine(it.id, it.title)
        }
      else widgetData?.latestRoutines

    // The folder title must come from widgetData.folders, because a config holds only the folder
    // id.
    val folderTitle = when (config?.dataType) {
      LastRoutinesWidgetDataType.FOLDER -> {
        // If widgetData is null, no folder matches, or the matching folder has a null title, the
        // localized routines string is used instead.
        widgetData?.folders?.firstOrNull { it.id == config?.folderId }?.title
          ?: LocalContext.current.getString(R.string.androidWidgets_routines)

      }
      else -> ""
    }

    HevyGlanceTheme {
      LastRoutinesWidgetView(
        routines = routines,
        folderTitle = folderTitle
      )
    }
  }

  @Composable
  fun Header(folderTitle: String) {

    Row(
      modifier = GlanceModifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      TextTitleMedium(
        text =
          folderTitle.ifEmpty {
            LocalContext.current.getString(R.string.androidWidgets_routines)
          },
        modifier = GlanceModifier,
        style = TextStyle(color = GlanceTheme.colors.onBackground),
      )

      // The weighted spacer takes the free width, pushing the logo to the right edge.
      Spacer(GlanceModifier.defaultWeight())

      Image(
        provider = ImageProvider(R.drawable.hevy_logo),
        contentDescription = "Hevy logo",
        modifier = GlanceModifier.size(18.dp),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground)
      )
    }

  }

  @Composable
  fun LastRoutinesWidgetView(
    routines: List<SimpleRoutine>?,
    folderTitle: String
  ) {

    // The rounded, themed container wraps everything, so header and grid share its 12dp inset.
    Column(
      modifier = GlanceModifier
        .fillMaxSize()
        .cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS)
        .background(GlanceTheme.colors.background)
        .padding(12.dp)
    ) {
      Header(folderTitle = folderTitle)

      // An 8dp gap separates the header from the grid or the empty-folder view.
      Spacer(GlanceModifier.height(8.dp))

      Body(routines = routines)
    }
  }

  @SuppressLint("RestrictedApi")
  override suspend fun provideGlance(context: Context, id: GlanceId) {
    // provideContent keeps this composition live, so the collected store values below drive
    // recomposition.
    provideContent {

      val widgetData by WidgetStore.widgetData.collectAsState()
      val routineMap by WidgetStore.routineMap.collectAsState()
      // The cast throws if the GlanceId is not an AppWidgetId. The resulting integer is what
      // configs store in widgetId.
      val appWidgetId = (id as AppWidgetId).appWidgetId

      Content(
        widgetData = widgetData,
        config =
          widgetData?.lastRoutinesWidgetConfig?.find { it.widgetId == appWidgetId },
        routineMap = routineMap
      )
    }
  }
}
