/*
 * Renders Glance app-widget pieces: a month calendar grid that marks workout days, a day-cell
 * label, and a set of text helpers that fix font sizes. Calendar asks Utils for the weekday order,
 * the week count and per-day workout flags, draws a label row, then walks the weeks and weekdays
 * in order. A shared day counter and a first-day flag decide which cells hold real dates. Each
 * cell hands its label, workout flag and today check to DayContainer, which picks the text color,
 * and every text helper forces its own sp size over the size in the passed style.
 */
package com.bradelix.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import java.time.LocalDate

/**
 * Reads the date once per composition, so the month shown and the today highlight follow the
 * device clock at render time.
 */
@Composable
fun Calendar(workoutDayStats: Map<String, WorkoutDayStats?>, widgetData: WidgetData?) {
    Column {
        val today = LocalDate.now()
        val weekdayIndex = Utils.normalizeUserOffset(
            when {
                // Without widget data the start offset is 0, which still goes through
                // normalizeUserOffset like any user value.
                widgetData != null -> widgetData.weekdayIndex
                else -> 0
            }
        )

        // The same normalized index drives the week count, the label order and the grid, so all
        // three stay in step.
        val numberOfWeeks = Utils.getWeeksThisMonth(weekdayIndex)
        // monthData is indexed by day of month minus one, so index 0 is the 1st.
        val monthData = Utils.getMonthData(workoutDayStats)

        // Its dayOfWeek.value uses ISO numbering, 1 for Monday through 7 for Sunday, and is
        // compared with each weekday's offset.
        val firstDayOfCurrentMonth: LocalDate = today.withDayOfMonth(1)
        val weekDays = Utils.getWeekDaysWithOffset(weekdayIndex)

        // --- Row for weekday labels ---
        Row(GlanceModifier.fillMaxWidth()) {
            // defaultWeight gives each label an equal share, so the labels line up with the grid
            // cells below, which use the same weight.
            weekDays.forEach { day ->
                TextBodySmall(
                    text = day.label,
                    modifier = GlanceModifier.defaultWeight(),
                    style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant, textAlign = TextAlign.Left)
                )
            }
        }

        Spacer(GlanceModifier.height(8.dp))

        // Day numbers start at 1 and only advance on cells that belong to the current month
        var dayOfMonthCounter = 1
        // Set once the grid reaches the weekday of the 1st; it matters only in week 0, because
        // later weeks count as inside the month until the counter passes the month's length.
        var isFirstDayOfMonthPassed = false
        val daySize = 16f

        Column(GlanceModifier.fillMaxWidth().fillMaxHeight()) {
            for (week in 0 until numberOfWeeks) {
                Row(GlanceModifier.fillMaxWidth().defaultWeight(), verticalAlignment = Alignment.CenterVertically) {
                    // Example: if weekDays runs Monday first and the 1st is a Wednesday (value 3),
                    // the Monday and Tuesday cells of week 0 stay blank with the counter at 1, and
                    // the Wednesday cell sets the flag and shows 1.
                    weekDays.forEach { day ->
                        if (day.offset == firstDayOfCurrentMonth.dayOfWeek.value && !isFirstDayOfMonthPassed) {
                            isFirstDayOfMonthPassed = true
                        }

                        val currentDayOfTheMonth = dayOfMonthCounter
                        val dayExistsInCalendarMonth = (currentDayOfTheMonth <= today.lengthOfMonth())
                                && (week > 0 || isFirstDayOfMonthPassed)
                        // Cells past the month's end look up index lengthOfMonth, which getOrNull
                        // turns into null and the elvis turns into false; leading blank cells read
                        // day 1's flag but show no label.
                        val hasWorkout = monthData.getOrNull(dayOfMonthCounter - 1) ?: false

                        Row(GlanceModifier.defaultWeight(), Alignment.CenterHorizontally, Alignment.CenterVertically) {
                            val isEnabled = dayExistsInCalendarMonth && hasWorkout
                            // Only a real day with a workout gets a primary circle, and every
                            // other cell blends into the background.
                            val circleTextColor = when {
                                !dayExistsInCalendarMonth -> GlanceTheme.colors.background
                                isEnabled -> GlanceTheme.colors.primary
                                else -> GlanceTheme.colors.background
                            }
                            // A 50dp corner radius on the 16dp square rounds it into a circle
                            // behind the number.
                            Row(
                                GlanceModifier.cornerRadius(50.dp).size(daySize.dp).background(circleTextColor),
                                Alignment.CenterHorizontally,
                                Alignment.CenterVertically
                            ) {
                                val label = if (dayExistsInCalendarMonth) {
                                    dayOfMonthCounter.toString()
                                } else {
                                    ""
                                }
                                // The raw workout flag is passed rather than isEnabled, and today
                                // is matched by counter value alone.
                                DayContainer(label, hasWorkout, dayOfMonthCounter == today.dayOfMonth)
                            }
                        }

                        // Advancing only on real days keeps leading blank cells at 1 and leaves
                        // trailing cells at the month length plus one, for example 31 in a 30-day
                        // month.
                        if (dayExistsInCalendarMonth) {
                            dayOfMonthCounter++
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun DayContainer(label: String, isEnabled: Boolean, isToday: Boolean) {
    // Despite its name this is the text color: white on a workout circle, primary for today
    // without a workout, otherwise onBackground; the workout case wins when both apply.
    val bgColor = when {
        isEnabled -> ColorProvider(Color.White)
        isToday -> GlanceTheme.colors.primary
        else -> GlanceTheme.colors.onBackground
    }

    TextBodyUltraSmall(
        text = label,
        modifier = GlanceModifier,
        style = TextStyle(color = bgColor, fontWeight = FontWeight.Normal)
    )
}

/**
 * Each helper below copies the caller's style with a fixed fontSize, so any size set in style is
 * replaced while other fields pass through, and text is limited to one line unless maxLines is
 * raised; this one uses 16sp.
 */
@Composable
fun TextBodyMedium(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 16.sp),
        maxLines = maxLines
    )
}

/**
 * Uses 12sp and draws the weekday labels.
 */
@Composable
fun TextBodySmall(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 12.sp),
        maxLines = maxLines
    )
}

/**
 * Uses 10sp and draws the day numbers in DayContainer.
 */
@Composable
fun TextBodyUltraSmall(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 10.sp),
        maxLines = maxLines
    )
}

/**
 * Uses 28sp, the largest size in this set.
 */
@Composable
fun TextHeadlineMedium(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 28.sp),
        maxLines = maxLines
    )
}

/**
 * Uses 24sp.
 */
@Composable
fun TextHeadlineSmall(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 24.sp),
        maxLines = maxLines
    )
}

/**
 * Uses 20sp.
 */
@Composable
fun TextTitleBig(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 20.sp),
        maxLines = maxLines
    )
}

/**
 * Uses 16sp, the same size as TextBodyMedium.
 */
@Composable
fun TextTitleMedium(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 16.sp),
        maxLines = maxLines
    )
}

/**
 * Uses 14sp.
 */
@Composable
fun TextTitleSmall(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextStyle(),
    maxLines: Int = 1
) {
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(fontSize = 14.sp),
        maxLines = maxLines
    )
}
