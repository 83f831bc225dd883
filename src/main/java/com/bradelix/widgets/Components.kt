package com.bradelix.widgets

import androidx.compose.runtime.Composable
import C8.a_2
import T0.h_2
import T1.A_2
import Z1.g_2
import Z1.u_2
import Z1.x_2
import e2.b_2
import e2.k_2
import e2.l_2
import f2.d_2
import java.time.LocalDate

@Composable
fun Calendar(workoutDayStats: Map<String, WorkoutDayStats>, widgetData: WidgetData?) {
    g_2.a {
        // The current date is read once per composition, and month length, the current day and the
        // first weekday all derive from it.
        val today = LocalDate.now()
        val weekdayIndex = Utils.normalizeUserOffset(
            when {
                // A null widgetData falls back to weekday index 0 before it is normalized.
                widgetData != null -> widgetData.weekdayIndex
                else -> 0
            }
        )

        val numberOfWeeks = Utils.getWeeksThisMonth(weekdayIndex)
        val monthData = Utils.getMonthData(workoutDayStats)

        val firstDayOfCurrentMonth: LocalDate = O5.i_2.e(today)
        val weekDays = Utils.getWeekDaysWithOffset(weekdayIndex)

        // --- Row for weekday labels ---
        Z1.r_2.a(u_2.c(R1.r_2)) {
            weekDays.forEach { day ->
                TextBodySmall(
                    text = day.label,
                    modifier = this.a(),
                    color = l_2(color = R1.i_2.e_4.current.v, textAlign = e2.c_2(0))
                )
            }
        }

        x_2.a(u_2.d(R1.r_2, 8f))

        // Day numbers start at 1 and only advance on cells that belong to the current month
        var dayOfMonthCounter = 1
        var isFirstDayOfMonthPassed = false
        val daySize = 16f

        g_2.a(u_2.a(u_2.c(R1.r_2))) {
            for (week in 0 until numberOfWeeks) {
                Z1.r_2.a(a(u_2.c(R1.r_2)), verticalAlignment = 1) {
                    weekDays.forEach { day ->
                        if (day.offset == firstDayOfCurrentMonth.dayOfWeek.value && !isFirstDayOfMonthPassed) {
                            isFirstDayOfMonthPassed = true
                        }

                        val currentDayOfTheMonth = dayOfMonthCounter
                        // Cells past lengthOfMonth also render blank. In a 30-day month, once the
                        // counter reaches 31 every remaining cell is empty.
                        val dayExistsInCalendarMonth = (currentDayOfTheMonth <= today.lengthOfMonth())
                                && (week > 0 || isFirstDayOfMonthPassed)
                        // monthData is zero-based by day, so day 1 reads index 0. An index past
                        // the end of the list counts as no workout.
                        val hasWorkout = monthData.getOrNull(dayOfMonthCounter - 1) ?: false

                        Z1.r_2.a(this.a(), 1, 1) {
                            val isEnabled = dayExistsInCalendarMonth && hasWorkout
                            val circleTextColor = when {
                                !dayExistsInCalendarMonth -> R1.i_2.e_4.current.q
                                isEnabled -> R1.i_2.e_4.current.a
                                else -> R1.i_2.e_4.current.q
                            }
                            Z1.r_2.a(
                                R1.c_2.a(u_2.e(A_2.a(R1.r_2, 50f), daySize), circleTextColor),
                                1,
                                1
                            ) {
                                val label = if (dayExistsInCalendarMonth) {
                                    dayOfMonthCounter.toString()
                                } else {
                                    ""
                                }
                                // hasWorkout is passed as DayContainer's isEnabled, so this is not
                                // the isEnabled computed above.
                                DayContainer(label, hasWorkout, dayOfMonthCounter == today.dayOfMonth)
                            }
                        }

                        // The counter advances only on real days, so leading blanks use no
                        // numbers. If weeks start Monday and the 1st is a Wednesday, two blank
                        // cells come before "1".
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
    val bgColor = when {
        // A workout day takes precedence over today.
        isEnabled -> d_2(D0.c_2.b)
        isToday -> R1.i_2.e_4.current.a
        else -> R1.i_2.e_4.current.r
    }

    TextBodyUltraSmall(
        text = label,
        modifier = R1.r_2,
        color = l_2(color = bgColor, fontWeight = b_2(0))
    )
}

@Composable
fun TextBodyMedium(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    // This uses the same size argument (16) as TextTitleMedium.
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(16))),
        maxLines = maxLines
    )
}

@Composable
fun TextBodySmall(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(12))),
        maxLines = maxLines
    )
}

@Composable
fun TextBodyUltraSmall(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(10))),
        maxLines = maxLines
    )
}

@Composable
fun TextHeadlineMedium(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(28))),
        maxLines = maxLines
    )
}

@Composable
fun TextHeadlineSmall(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(24))),
        maxLines = maxLines
    )
}

@Composable
fun TextTitleBig(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(20))),
        maxLines = maxLines
    )
}

@Composable
fun TextTitleMedium(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(16))),
        maxLines = maxLines
    )
}

@Composable
fun TextTitleSmall(
    text: String,
    modifier: R1.r_2,
    color: l_2 = l_2(),
    maxLines: Int = 1
) {
    k_2.a(
        text = text,
        modifier = modifier,
        style = l_2.a(color, h_2(a_2.z(14))),
        maxLines = maxLines
    )
}
