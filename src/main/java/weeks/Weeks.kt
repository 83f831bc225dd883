package weeks

import java.time.LocalDate

/**
 * For a date that starts a week: the last day of the week before it (its upper bound).
 */
fun LocalDate.WeekStart(): LocalDate = minusDays(1)

/**
 * For a date that starts a week: the first day of the week before it.
 */
fun LocalDate.WeekEnd(): LocalDate = minusWeeks(1)
