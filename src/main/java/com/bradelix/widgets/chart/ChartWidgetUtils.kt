/*
 * Turns a date-keyed map of daily workout stats into chart figures: weekly sums over about three
 * months, a formatted total, and bar heights scaled to a maximum. A selector lambda picks the
 * metric, and dates with no entry reach it as null. getDayRange sizes the ranges, and
 * getMaxHeightValue supplies the maxValue that getLineHeight divides by.
 */
package com.bradelix.widgets.chart

import com.bradelix.widgets.UserWeightUnit
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetDataType
import com.bradelix.widgets.WidgetTimeConfig
import com.bradelix.widgets.WorkoutDayStats
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ChartWidgetUtils {
    /**
     * Sums the selected metric over consecutive runs of seven date keys, with any shorter
     * remainder as the final run. For example, with daysThisWeek at 3 the range is 80 days, and
     * one key per day gives 11 seven-day sums plus one three-day sum.
     */
    fun calculateLast3MonthsData(
        weekdayIndex: Int,
        workoutDayStatsMap: Map<String, WorkoutDayStats?>,
        selector: (WorkoutDayStats?) -> Double,
    ): List<Double> {
        val days = getDayRange(WidgetTimeConfig.LAST3MONTHS, weekdayIndex)
        val dayValues = Utils.getDaysFrom(days)
        var weekCount = 0
        var weekSum = 0.0
        val dayCount = dayValues.size
        val data = mutableListOf<Double>()

        for ((index, date) in dayValues.withIndex()) {
            weekCount += 1
            weekSum += selector(workoutDayStatsMap[date])
            val lastDay = index == dayCount - 1
            // A weekCount above 6 means seven days have been summed. The lastDay check flushes a
            // partial run that would otherwise be dropped.
            if (weekCount > 6 || lastDay) {
                data.add(weekSum)
                weekCount = 0
                weekSum = 0.0
            }
        }
        return data
    }

    /**
     * Composable only because remember caches each metric's selector lambda. The range is 7 days
     * for LAST7DAYS and otherwise the days elapsed this week, with a null weekdayIndex treated as
     * 0.
     */
    @Composable
    fun getDataSetStringValue(
        widgetDataType: WidgetDataType,
        widgetTimeConfig: WidgetTimeConfig,
        workoutDayStatsMap: Map<String, WorkoutDayStats?>,
        weekdayIndex: Int?,
        unit: UserWeightUnit = UserWeightUnit.KG,
    ): String {
        val days =
            when (widgetTimeConfig) {
                WidgetTimeConfig.LAST7DAYS -> 7
                else -> Utils.getDaysThisWeek(weekdayIndex ?: 0)
            }
        when (widgetDataType) {
            WidgetDataType.VOLUME_KG -> {
                val sum =
                    Utils.getDayRangeSum(
                        days,
                        workoutDayStatsMap,
                        remember { { stats: WorkoutDayStats? -> stats?.volumeKg ?: 0.0 } },
                    )
                // Volume is the only metric that passes the weight unit to formatValue. The other
                // branches call the two-argument form.
                return Utils.formatValue(sum, widgetDataType, unit)
            }

            WidgetDataType.SETS -> {
                val sum =
                    Utils.getDayRangeSum(
                        days,
                        workoutDayStatsMap,
                        remember { { stats: WorkoutDayStats? -> stats?.sets?.toDouble() ?: 0.0 } },
                    )
                return Utils.formatValue(sum, widgetDataType)
            }

            WidgetDataType.WORKOUT_COUNT -> {
                val sum =
                    Utils.getDayRangeSum(
                        days,
                        workoutDayStatsMap,
                        remember { { stats: WorkoutDayStats? -> stats?.workouts?.toDouble() ?: 0.0 } },
                    )
                return Utils.formatValue(sum, widgetDataType)
            }

            WidgetDataType.DURATION -> {
                val sum =
                    Utils.getDayRangeSum(
                        days,
                        workoutDayStatsMap,
                        remember { { stats: WorkoutDayStats? -> stats?.durationSeconds?.toDouble() ?: 0.0 } },
                    )
                return Utils.formatValue(sum, widgetDataType)
            }

            WidgetDataType.REPS -> {
                val sum =
                    Utils.getDayRangeSum(
                        days,
                        workoutDayStatsMap,
                        remember { { stats: WorkoutDayStats? -> stats?.reps?.toDouble() ?: 0.0 } },
                    )
                return Utils.formatValue(sum, widgetDataType)
            }
        }
    }

    /**
     * LAST3MONTHS covers 11 full weeks (77 days) plus the days elapsed this week, so 4 elapsed
     * days give 81. LAST7DAYS is always 7.
     */
    fun getDayRange(
        widgetTimeConfig: WidgetTimeConfig,
        weekdayIndex: Int,
    ): Int {
        val daysThisWeek = Utils.getDaysThisWeek(weekdayIndex)
        when (widgetTimeConfig) {
            WidgetTimeConfig.LAST7DAYS -> return 7

            WidgetTimeConfig.LAST3MONTHS -> return 77 + daysThisWeek
        }
    }

    /**
     * Scales the day's metric by value / maxValue × maxLineHeight and truncates with toInt. For
     * example, volumeKg 50, maxValue 200 and maxLineHeight 40 give 10. A null day gives 0, and 0 /
     * 0 gives NaN, which toInt turns into 0.
     */
    fun getLineHeight(
        dayData: WorkoutDayStats?,
        maxValue: Double,
        widgetDataType: WidgetDataType,
        maxLineHeight: Int,
    ): Int {
        if (dayData == null) return 0

        return when (widgetDataType) {
            WidgetDataType.SETS -> (dayData.sets.toDouble() / maxValue * maxLineHeight).toInt()
            WidgetDataType.VOLUME_KG -> (dayData.volumeKg / maxValue * maxLineHeight).toInt()
            WidgetDataType.WORKOUT_COUNT -> (dayData.workouts / maxValue * maxLineHeight).toInt()
            WidgetDataType.DURATION -> (dayData.durationSeconds.toDouble() / maxValue * maxLineHeight).toInt()
            WidgetDataType.REPS -> (dayData.reps.toDouble() / maxValue * maxLineHeight).toInt()
        }
    }

    /**
     * Returns the largest selector result over the given dates, with missing dates passed to the
     * selector as null. An empty dayValues list makes maxOf throw NoSuchElementException.
     */
    fun getMaxHeightValue(
        workoutDayStatsMap: Map<String, WorkoutDayStats?>,
        dayValues: List<String>,
        selector: (WorkoutDayStats?) -> Double,
    ): Double =
        dayValues
            .maxOf { dateString -> selector(workoutDayStatsMap[dateString]) }
}
