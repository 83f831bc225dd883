/*
 * Formatting and date helpers for Glance app widgets; the composable functions read localized
 * strings through Glance's LocalContext, so they work only inside a Glance composition. Stats
 * arrive as maps keyed by date strings, and getDaysFrom, getMonthData and getLastWeekDates all
 * build their keys through the private getFormattedDate, so lookups match only when the maps use
 * that same format. A selector from defaultSelector turns one day's WorkoutDayStats into a number,
 * the range functions add those numbers up, and formatValue turns the total into text. Every date
 * helper reads LocalDate.now() on each call, so its result depends on the device's current day and
 * default time zone.
 */
package com.bradelix.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import com.bradelix.R
import config.ConfigCache
import dates.adjust
import formats.DateFormats
import json.JsonParser
import weeks.WeekEnd
import weeks.WeekStart
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import kotlin.math.ceil

object Utils {
    const val FORMAT_PATTERN = "yyyy-MM-dd"

    /**
     * Applied only when the user prefers pounds, e.g. 100 kg becomes 220.462.
     */
    private const val KILOGRAM_TO_POUNDS = 2.20462

    /**
     * Monday-first labels paired with java.time day numbers 1 to 7; the labels repeat (two T, two
     * S), so only the offset tells those days apart.
     */
    private val baseWeekDays = listOf(
        WeekDay("M", 1),
        WeekDay("T", 2),
        WeekDay("W", 3),
        WeekDay("T", 4),
        WeekDay("F", 5),
        WeekDay("S", 6),
        WeekDay("S", 7)
    )

    data class WeekDay(val label: String, val offset: Int)

    /**
     * The when is exhaustive over WidgetDataType, so adding an enum entry stops this from
     * compiling until a title is given for it.
     */
    @Composable
    fun getTitle(widgetDataType: WidgetDataType): String =
        when (widgetDataType) {
            WidgetDataType.SETS -> androidx.glance.LocalContext.current.getString(
                R.string.androidWidgets_sets
            )

            WidgetDataType.VOLUME_KG -> androidx.glance.LocalContext.current.getString(
                R.string.androidWidgets_volume
            )

            WidgetDataType.WORKOUT_COUNT ->
                androidx.glance.LocalContext.current.getString(
                    R.string.androidWidgets_workouts
                )

            WidgetDataType.REPS -> androidx.glance.LocalContext.current.getString(
                R.string.androidWidgets_reps
            )

            WidgetDataType.DURATION ->
                androidx.glance.LocalContext.current.getString(
                    R.string.androidWidgets_duration
                )
        }

    /**
     * Counts go through formatWithK, DURATION treats the value as seconds and drops any fraction,
     * and VOLUME_KG is converted from kg before the unit is appended, e.g. 1500 kg with LBS gives
     * 3306.93 and then "3.3k lbs".
     */
    @Composable
    fun formatValue(value: Double, widgetDataType: WidgetDataType, unit: UserWeightUnit = UserWeightUnit.KG): String =
        when (widgetDataType) {
            WidgetDataType.SETS, WidgetDataType.WORKOUT_COUNT, WidgetDataType.REPS -> formatWithK(value)
            WidgetDataType.DURATION -> value.toInt().formatTime()
            WidgetDataType.VOLUME_KG -> "${formatWithK(convertVolumeToUserPreference(value, unit))} ${getWeightUnit(unit)}"
        }

    // Values of 1000 and above are shown in thousands with one decimal, e.g. "1.5k"
    fun formatWithK(value: Double): String {
        // Below 1000 the fraction is dropped, not rounded, so 999.9 gives "999"; above it "%.1f"
        // rounds, so 1999.99 gives "2.0k", and the default locale picks the decimal separator.
        return if (value >= 1000) {
            String.format(Locale.getDefault(), "%.1fk", value / 1000)
        } else {
            value.toInt().toString()
        }
    }

    /**
     * Splits seconds into whole hours and leftover whole minutes, discarding the remaining
     * seconds; e.g. 3720 gives 1 hour and 2 minutes, 7200 takes the hours-only branch, and
     * anything under 60 gives "0" with the plural minute text.
     */
    @Composable
    private fun Int.formatTime(): String {
        val hours = this / 3600
        val minutes = (this % 3600) / 60

        return when {
            hours > 0 && minutes > 0 -> {
                val hourText =
                    androidx.glance.LocalContext.current.getString(
                        R.string.androidWidgets_hours_short
                    )
                val minuteText =
                    if (minutes == 1) {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_minute_short
                        )
                    } else {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_minutes_short
                        )
                    }

                "$hours $hourText $minutes $minuteText"
            }

            hours > 0 -> {
                val hourText =
                    androidx.glance.LocalContext.current.getString(
                        R.string.androidWidgets_hours_short
                    )
                "$hours $hourText"
            }

            else -> {
                val minuteText =
                    if (minutes == 1) {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_minute_short
                        )
                    } else {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_minutes_short
                        )
                    }
                "$minutes $minuteText"
            }
        }
    }

    /**
     * Picks the largest unit that keeps the number small, each one truncated: 59 minutes stays in
     * minutes, 90 minutes becomes 1 hour, and 30 hours becomes 1 day; Instant.parse throws
     * DateTimeParseException on text it cannot read, and a start time in the future gives a
     * negative count in the minute branch.
     */
    @Composable
    fun formatRestTime(restResumedAt: String?): String {
        if (restResumedAt.isNullOrEmpty()) return ""

        val start =
            Instant.parse(restResumedAt)
        val now = Instant.now()
        val duration = Duration.between(start, now)

        val minutes = duration.toMinutes().toInt()
        val hours = duration.toHours().toInt()
        val days = duration.toDays().toInt()

        return when {
            minutes < 60 -> {
                val minuteText =
                    if (minutes == 1) {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_minute_short
                        )
                    } else {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_minutes_short
                        )
                    }

                "$minutes $minuteText"
            }

            hours < 24 -> {
                val hourText =
                    if (hours == 1) {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_hour
                        )
                    } else {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_hours
                        )
                    }
                "$hours $hourText"
            }

            else -> {
                val dayText =
                    if (days == 1) {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_day
                        )
                    } else {
                        androidx.glance.LocalContext.current.getString(
                            R.string.androidWidgets_days
                        )
                    }

                "${duration.toDays()} $dayText"
            }
        }
    }

    fun defaultSelector(widgetDataType: WidgetDataType): (WorkoutDayStats?) -> Double = { stats ->
        selectDefaultValue(
            widgetDataType,
            stats
        )
    }

    /**
     * Counts the days of the current week elapsed so far, today included, giving 1 to 7; e.g. a
     * Thursday (4) with weeks starting Monday (1) gives (4 - 1 + 7) % 7 + 1 = 4, and a Sunday with
     * offset 0 gives 1. The + 7 keeps the left side non-negative, because Kotlin's % takes the
     * sign of the dividend.
     */
    fun getDaysThisWeek(userOffset: Int): Int =
        (
            LocalDate
                .now()
                .dayOfWeek.value -
                normalizeUserOffset(userOffset) +
                7
        ) % 7 + 1

    /**
     * Divides the month's length plus the blank cells before the 1st (the days from the week's
     * first day, normalizedOffset, to the 1st's weekday) into weeks, rounding up. For example,
     * December 2026 (the 1st a Tuesday) with weeks starting Wednesday (3) has 6 blank cells and
     * gives ceil(37 / 7.0) = 6.
     */
    fun getWeeksThisMonth(normalizedOffset: Int): Int {
        val today = LocalDate.now()
        val lastDay = YearMonth.of(today.year, today.month).lengthOfMonth()
        val totalDays = lastDay + (today.withDayOfMonth(1).dayOfWeek.value - normalizedOffset + 7) % 7
        val weeks = ceil(totalDays / 7.0).toInt()

        return weeks
    }

    /**
     * Missing keys and a null map both pass null to the selector, which defaultSelector turns into
     * 0.0; a dayRange of 0 or less sums nothing and returns 0.0.
     */
    fun getDayRangeSum(
        dayRange: Int,
        workoutDayStatsMap: Map<String, WorkoutDayStats?>?,
        selector: (WorkoutDayStats?) -> Double
    ): Double = getDaysFrom(dayRange).fold(0.0) { acc, dateKey ->
        acc + selector(workoutDayStatsMap?.get(dateKey))
    }

    /**
     * Oldest first with today last, e.g. 3 gives the keys for two days ago, yesterday and today; 0
     * or a negative count makes the range empty.
     */
    fun getDaysFrom(beforeDays: Int): List<String> {
        val today = LocalDate.now()
        return (beforeDays - 1 downTo 0).map { offset ->
            today.minusDays(offset.toLong()).getFormattedDate()
        }
    }

    /**
     * Rotates the list so that day number offset comes first, e.g. 3 gives W, T, F, S, S, M, T.
     * Expects 1 to 7, as returned by normalizeUserOffset, and 8 wraps round to Monday.
     */
    fun getWeekDaysWithOffset(offset: Int): List<WeekDay> {
        val startIndex = (offset - 1) % baseWeekDays.size
        val orderedDays = baseWeekDays.subList(
            startIndex,
            baseWeekDays.size
        ) + baseWeekDays.subList(0, startIndex)
        return orderedDays
    }

    /**
     * One entry per day of the current month, day 1 first; a day counts as true only when its
     * stats report more than zero workouts, and a missing or null entry gives false.
     */
    fun getMonthData(workoutDayStats: Map<String, WorkoutDayStats?>): List<Boolean> {
        val today = LocalDate.now()
        return (1..today.lengthOfMonth())
            .map { day ->
                today
                    .withDayOfMonth(day)
                    .getFormattedDate()
            }.map { formattedDate -> workoutDayStats[formattedDate]?.workouts?.let { it > 0 } ?: false }
    }

    fun getLastWeekDates(offset: Int): List<String> {
        val dayOfWeek = DayOfWeek.of(normalizeUserOffset(offset))
        // previousOrSame returns today itself when today already falls on that weekday.
        val weekEnd = LocalDate.now().with(TemporalAdjusters.previousOrSame(dayOfWeek))
        val weekStart = weekEnd.WeekStart()

        // Steps on from the seed date as long as the current date is still before weekStart
        return generateSequence(weekEnd.WeekEnd()) { date ->
            if (date.isBefore(weekStart)) {
                date.adjust()
            } else {
                null
            }
        }.map { it.getFormattedDate() }.toList()
    }

    /**
     * Any exception, such as a missing asset or a parse failure, is printed and turned into null;
     * the bytes are decoded as UTF-8 before being parsed.
     */
    fun readWidgetDataJson(context: Context): WidgetData? =
        try {
            val inputStream = context.assets.open("widgetPreviewData.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, Charsets.UTF_8)
            JsonParser().parse(WidgetData::class.java, json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /**
     * Dates absent from the map are skipped rather than counted as zero, unlike in getDayRangeSum.
     */
    fun getSumFromDates(
        lastWeekDates: List<String>,
        workoutDayStatsMap: Map<String, WorkoutDayStats>,
        widgetDataType: WidgetDataType
    ): Double =
        lastWeekDates
            .mapNotNull { workoutDayStatsMap[it] }
            .sumOf { defaultSelector(widgetDataType)(it) }

    fun getMonthString(): String = LocalDate.now().format(ConfigCache.monthFormatter())

    /**
     * The single source of date keys; stats maps must use the same format for lookups to find
     * anything.
     */
    private fun LocalDate.getFormattedDate(): String = this.format(DateFormats.formatter())

    /**
     * A null stats object or a null field gives 0.0; volume stays in kg here and is converted only
     * when formatValue builds the text.
     */
    private fun selectDefaultValue(
        type: WidgetDataType,
        stats: WorkoutDayStats?
    ): Double =
        when (type) {
            WidgetDataType.SETS -> stats?.sets?.toDouble() ?: 0.0
            WidgetDataType.VOLUME_KG -> stats?.volumeKg ?: 0.0
            WidgetDataType.WORKOUT_COUNT -> stats?.workouts?.toDouble() ?: 0.0
            WidgetDataType.REPS -> stats?.reps?.toDouble() ?: 0.0
            WidgetDataType.DURATION -> stats?.durationSeconds?.toDouble() ?: 0.0
        }

    private fun convertVolumeToUserPreference(
        value: Double,
        weightUnit: UserWeightUnit
    ): Double {
        return when(weightUnit) {
            UserWeightUnit.KG -> value
            UserWeightUnit.LBS -> value * KILOGRAM_TO_POUNDS
        }
    }

    /**
     * Returns a fixed literal, unlike the titles, which come from string resources.
     */
    fun getWeightUnit(weightUnit: UserWeightUnit): String {
        return when(weightUnit) {
            UserWeightUnit.KG -> "kg"
            UserWeightUnit.LBS -> "lbs"
        }
    }

    // An offset of 0 stands for Sunday, which java.time numbers as 7
    fun normalizeUserOffset(userOffset: Int) = if (userOffset == 0) 7 else userOffset
}
