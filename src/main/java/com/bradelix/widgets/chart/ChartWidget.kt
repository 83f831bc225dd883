/*
 * Draws a home-screen chart widget with Glance that shows one workout statistic over either the
 * last seven days or the last three months. provideGlance reads two StateFlows from WidgetStore,
 * finds this widget's saved config by its app widget id, and passes the data into Content. Content
 * wraps Widget in the app theme; Widget draws the header, the summary value and GraphRow. GraphRow
 * picks WeekGraph, which draws one DayColumn per date, or Last3MonthsGraph, which draws twelve
 * WeekColumn bars. Because the data is collected as Compose state, the widget recomposes whenever
 * WidgetStore emits new data.
 */
package com.bradelix.widgets.chart

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceComposable
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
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
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.Deeplinking
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextBodySmall
import com.bradelix.widgets.TextTitleBig
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.Themes
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetDataType
import com.bradelix.widgets.WidgetTimeConfig
import com.bradelix.widgets.WorkoutDayStats
import com.bradelix.widgets.UserWeightUnit
import com.bradelix.widgets.WidgetStore
import java.time.LocalDate

class ChartWidget : GlanceAppWidget() {
    companion object {
        /**
         * Width threshold for the layout: DayColumn uses the wider bar when the widget is at least
         * 240dp wide.
         */
        internal val HORIZONTAL_RECTANGLE_SMALL = DpSize(240.dp, 120.dp)

        /**
         * Tallest bar in dp. It caps the daily bars and scales the three-month bars, so a bar at
         * the maximum value is exactly 56dp tall.
         */
        private const val MAX_LINE_HEIGHT = 56
        private const val SQUARE_GRAPH_LINE_WIDTH = 12
        private const val RECTANGULAR_GRAPH_LINE_WIDTH = 15
    }

    /**
     * With SizeMode.Single, Glance renders one layout, and LocalSize reports the minimum size from
     * the provider metadata rather than the size the user resized to.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    @SuppressLint("RestrictedApi")
    override suspend fun provideGlance(context: Context, id: GlanceId) {

        provideContent {
            // The cast assumes the id comes from an app widget host, because the config lookup
            // below needs its integer appWidgetId.
            val rId = id as AppWidgetId
            val widgetData = WidgetStore.widgetData.collectAsState()
            val workoutDayStatsMap =
                WidgetStore.dayStatsMap.collectAsState()
            // A widget with no saved entry, or any state before WidgetStore has data, falls back
            // to kilogram volume over the last seven days.
            val chartWidgetConfig =
                widgetData.value?.chartWidgetConfig?.find { it.widgetId == rId.appWidgetId }
            val dataType = chartWidgetConfig?.dataType ?: WidgetDataType.VOLUME_KG
            val timeConfig = chartWidgetConfig?.timeConfig ?: WidgetTimeConfig.LAST7DAYS

            Content(
                widgetData = widgetData.value,
                workoutDayStatsMap = workoutDayStatsMap.value,
                widgetDataType = dataType,
                widgetTimeConfig = timeConfig
            )
        }
    }

    @Composable
    @GlanceComposable
    fun getDataSumLabel(config: WidgetTimeConfig): String = when (config) {
        WidgetTimeConfig.LAST7DAYS -> LocalContext.current.getString(R.string.androidWidgets_last7days)
        WidgetTimeConfig.LAST3MONTHS -> LocalContext.current.getString(R.string.androidWidgets_thisWeek)
    }

    @Composable
    @GlanceComposable
    fun Content(
        widgetData: WidgetData?,
        workoutDayStatsMap: Map<String, WorkoutDayStats>,
        widgetDataType: WidgetDataType,
        widgetTimeConfig: WidgetTimeConfig
    ) {
        // Rounds and fills the outer box so the themed content below is clipped to the widget
        // container shape.
        val shape = GlanceModifier.cornerRadius(Themes.WIDGET_CONTAINER_CORNER_RADIUS).fillMaxSize()
        HevyGlanceTheme {
            Box(modifier = shape, contentAlignment = Alignment.Center) {
                Widget(widgetData, workoutDayStatsMap, widgetDataType, widgetTimeConfig)
            }
        }
    }

    @Composable
    @GlanceComposable
    fun DayColumn(
        stats: WorkoutDayStats?,
        widgetDataType: WidgetDataType,
        index: Int,
        modifier: GlanceModifier,
        maxValue: Double
    ) {
        // The date is shifted forward one day before its ISO weekday number (1 = Monday to 7 =
        // Sunday) is handed to Utils. For example, on a Wednesday this passes 4, Thursday's
        // number.
        val today = LocalDate.now().plusDays(1)
        val daysFromMonday = Utils.getWeekDaysWithOffset(today.dayOfWeek.value)
        // Chooses the bar width from the reported widget width: 15dp when the width is 240dp or
        // more, otherwise 12dp.
        val currentWidth =
            if (LocalSize.current.width.compareTo(HORIZONTAL_RECTANGLE_SMALL.width) >= 0)
                RECTANGULAR_GRAPH_LINE_WIDTH else SQUARE_GRAPH_LINE_WIDTH
        // ChartWidgetUtils turns the day's stats into a bar height relative to maxValue, with
        // MAX_LINE_HEIGHT as the upper bound. The stats may be null when the day has no entry.
        val lineHeight = ChartWidgetUtils.getLineHeight(
            stats,
            maxValue,
            widgetDataType,
            MAX_LINE_HEIGHT
        )

        // The caller's modifier (defaultWeight from GraphRow) is chained after fillMaxSize, so
        // every day column gets an equal share of the row width.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .then(modifier),
            verticalAlignment = Alignment.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = GlanceModifier
                    .width(currentWidth.dp)
                    .background(GlanceTheme.colors.primary)
                    .height(height = lineHeight.dp)
                    .cornerRadius(3.dp)
            ) {}

            val textModifier = GlanceModifier
            // index must be a valid position in the weekday list from Utils, because it picks the
            // label under this bar.
            TextBodySmall(
                text = daysFromMonday[index].label,
                modifier = textModifier,
                style = TextStyle(
                    color = GlanceTheme.colors.onSurfaceVariant
                )
            )
        }
    }

    @Composable
    @GlanceComposable
    fun GraphRow(
        weekdayIndex: Int,
        widgetDataType: WidgetDataType,
        widgetTimeConfig: WidgetTimeConfig,
        verticalAlignment: Alignment.Vertical,
        workoutDayStatsMap: Map<String, WorkoutDayStats>
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth().fillMaxHeight(),
            verticalAlignment = verticalAlignment
        ) {
            // The weekday offset is used only for the three-month range. The seven-day range
            // always uses 0.
            val daysRange = ChartWidgetUtils.getDayRange(
                widgetTimeConfig,
                if (widgetTimeConfig == WidgetTimeConfig.LAST3MONTHS) weekdayIndex else 0
            )
            val days = Utils.getDaysFrom(daysRange)
            // The shared maximum is computed for both modes, but only WeekGraph uses it. The
            // three-month branch scales against the maximum of its own data in WeekColumn.
            val maxValue = ChartWidgetUtils.getMaxHeightValue(
                workoutDayStatsMap,
                days,
                Utils.defaultSelector(widgetDataType)
            )
            when (widgetTimeConfig) {
                WidgetTimeConfig.LAST7DAYS -> WeekGraph(
                    days,
                    workoutDayStatsMap,
                    widgetDataType,
                    GlanceModifier.defaultWeight(),
                    maxValue
                )

                WidgetTimeConfig.LAST3MONTHS -> Last3MonthsGraph(
                    days,
                    workoutDayStatsMap,
                    weekdayIndex,
                    widgetDataType,
                )
            }
        }
    }

    @Composable
    @GlanceComposable
    fun Last3MonthsGraph(
        dayValues: List<String>,
        workoutDayStatsMap: Map<String, WorkoutDayStats>,
        weekdayIndex: Int,
        widgetDataType: WidgetDataType,
    ) {
        // The bar values come straight from the stats map and weekdayIndex rather than from
        // dayValues.
        val data = ChartWidgetUtils.calculateLast3MonthsData(
            weekdayIndex,
            workoutDayStatsMap,
            selector = Utils.defaultSelector(widgetDataType)
        )

        Column(
            modifier = GlanceModifier.fillMaxHeight(),
            verticalAlignment = Alignment.Bottom
        ) {
            WeekColumn(data)

            // Puts a 5dp gap between the bars and the fixed-height caption.
            Spacer(modifier = GlanceModifier.height(5.dp))
            TextBodySmall(
                text = LocalContext.current.getString(R.string.androidWidgets_last3months),
                modifier = GlanceModifier.height(16.dp),
                style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant)
            )
        }
    }

    @Composable
    @GlanceComposable
    fun WeekColumn(data: List<Double>) {
        // max() throws on an empty list, so data must hold at least one value.
        val maxValue = data.max()
        // With twelve values the halves are the first six and the last six. With fewer than
        // twelve, the two halves share values.
        val firstHalf = data.take(6)
        val secondHalf = data.takeLast(6)
        // Width of each of the 12 bars
        val containerWidth =
            LocalSize.current.width.value.minus(26).div(12)

        // The row is 10dp taller than the tallest possible bar, so a full bar still fits.
        Row(
            modifier = GlanceModifier.height(
                height =
                    MAX_LINE_HEIGHT.plus(10)
                        .dp,
            )
        ) {
            Row {
                firstHalf.forEach { value ->
                    Column(
                        modifier = GlanceModifier
                            .fillMaxSize()
                            .width(containerWidth.dp)
                            .padding(end = 2.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Row(
                            modifier = GlanceModifier
                                .fillMaxWidth()
                                .background(GlanceTheme.colors.primary)
                                .height(height = value.div(maxValue).times(MAX_LINE_HEIGHT).dp)
                                .cornerRadius(3.dp)
                        ) {}
                    }
                }
            }

            Row {
                secondHalf.forEach { value ->
                    Column(
                        modifier = GlanceModifier
                            .fillMaxSize()
                            .width(containerWidth.dp)
                            .padding(end = 2.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Row(
                            modifier = GlanceModifier
                                .fillMaxWidth()
                                .background(GlanceTheme.colors.primary)
                                .height(height = value.div(maxValue).times(MAX_LINE_HEIGHT).dp)
                                .cornerRadius(3.dp)
                        ) {}
                    }
                }
            }
        }
    }

    @Composable
    @GlanceComposable
    fun WeekGraph(
        dayValues: List<String>,
        workoutDayStatsMap: Map<String, WorkoutDayStats>,
        widgetDataType: WidgetDataType,
        modifier: GlanceModifier,
        maxValue: Double
    ) {
        Row(
            modifier = GlanceModifier.fillMaxSize(),
            verticalAlignment = Alignment.Bottom
        ) {
            // Each date string is a key into the stats map. A missing key gives null stats, and
            // DayColumn still draws that day's label. The list position picks the weekday label.
            dayValues.forEachIndexed { index, day ->
                val stats = workoutDayStatsMap[day]
                DayColumn(stats, widgetDataType, index, modifier, maxValue)
            }
        }
    }

    @Composable
    @GlanceComposable
    fun Widget(
        widgetData: WidgetData?,
        workoutDayStatsMap: Map<String, WorkoutDayStats>,
        widgetDataType: WidgetDataType,
        widgetTimeConfig: WidgetTimeConfig
    ) {
        // The whole card is one click target: it runs the Deeplinking callback with the "path"
        // parameter set to "tab/profile".
        Column(
            modifier = GlanceModifier
                .padding(12.dp)
                .background(GlanceTheme.colors.background)
                .clickable(
                    actionRunCallback<Deeplinking>(actionParametersOf(ActionParameters.Key<String>("path") to "tab/profile"))
                )
        ) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val title =
                    Utils.getTitle(widgetDataType)
                TextTitleMedium(
                    text = title,
                    modifier = GlanceModifier,
                    style = TextStyle(
                        color = GlanceTheme.colors.onBackground
                    )
                )
                // The weighted spacer takes up the free width, which pushes the logo to the right
                // end of the title row.
                Spacer(GlanceModifier.defaultWeight())

                Image(
                    provider = ImageProvider(R.drawable.hevy_logo),
                    contentDescription = "App logo",
                    modifier = GlanceModifier.size(18.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground)
                )
            }

            // weekdayIndex is passed on as null when there is no widget data. GraphRow below gets
            // 0 in that case instead.
            val weekdayIndex = widgetData?.weekdayIndex
            val weightUnit = widgetData?.weightUnit ?: UserWeightUnit.KG
            // Builds the large headline value from the same stats map, time config and weight unit
            // as the chart below. The unit defaults to KG when no data has arrived.
            val dataLabel = ChartWidgetUtils.getDataSetStringValue(
                widgetDataType,
                widgetTimeConfig,
                workoutDayStatsMap,
                weekdayIndex,
                weightUnit
            )

            TextTitleBig(
                text = dataLabel,
                modifier = GlanceModifier.padding(horizontal = 0.dp, vertical = 5.dp),
                style = TextStyle(
                    color = GlanceTheme.colors.onBackground
                )
            )
            // The caption under the headline value comes from getDataSumLabel for the current time
            // config.
            TextBodySmall(
                text = getDataSumLabel(widgetTimeConfig),
                modifier = GlanceModifier,
                style = TextStyle(
                    color = GlanceTheme.colors.onSurfaceVariant
                )
            )
            Spacer(modifier = GlanceModifier.height(5.dp))
            // The chart is the last item in the column and fills the remaining height below the
            // header and labels.
            GraphRow(
                widgetData?.weekdayIndex ?: 0,
                widgetDataType,
                widgetTimeConfig,
                Alignment.CenterVertically,
                workoutDayStatsMap
            )

        }
    }
}
