/*
 * Describes a recurring period value and renders its length in months, years or weeks through the
 * value's own date formatter. Each format method converts period.count with fixed factors (30
 * days, about 4.345 weeks or 1/12 year per month; 365 days or about 52.14 weeks per year), then
 * passes the Double and locale to date.format. A null period yields null. An UNKNOWN unit is
 * reported and formatted as 0.0.
 */
package recurrence

import formatting.format
import purchase.Calendar
import purchase.PeriodType
import recurrence.Period.TimeUnit.DAY
import recurrence.Period.TimeUnit.MONTH
import recurrence.Period.TimeUnit.UNKNOWN
import recurrence.Period.TimeUnit.WEEK
import recurrence.Period.TimeUnit.YEAR
import reporting.ErrorReporter
import java.util.Locale

// 4.345238095238096 is weeks per month, 52.142857142857146 is weeks per year.
interface PeriodValue {
  fun formatInMonths(locale: Locale): PageTitle? {
    return period?.let { period ->
      val months = when (period.unit) {
        // UNKNOWN still yields a number so the when stays exhaustive, and the report carries no
        // exception.
        UNKNOWN -> 0.0.also { ErrorReporter.report("Unknown period unit trying to get value in months: ${period.unit}", null) }
        // Uses a 30-day month: 90 days gives 3.0 months.
        DAY -> period.count / 30.0
        // 13 weeks gives 13 / 4.3452 ≈ 2.99 months.
        WEEK -> period.count / 4.345238095238096
        MONTH -> period.count.toDouble()
        YEAR -> period.count * 12.0
      }

      return@let date.format(months, locale)
    }
  }

  fun formatInYears(locale: Locale): PageTitle? {
    return period?.let { period ->
      val years = when (period.unit) {
        UNKNOWN -> 0.0.also { ErrorReporter.report("Unknown period unit trying to get value in years: ${period.unit}", null) }
        DAY -> period.count / 365.0
        WEEK -> period.count / 52.142857142857146
        MONTH -> period.count / 12.0
        YEAR -> period.count.toDouble()
      }

      return@let date.format(years, locale)
    }
  }

  fun formatInWeeks(locale: Locale): PageTitle? {
    return period?.let { period ->
      val weeks = when (period.unit) {
        UNKNOWN -> 0.0.also { ErrorReporter.report("Unknown period unit trying to get value in weeks: ${period.unit}", null) }
        DAY -> period.count / 7.0
        WEEK -> period.count.toDouble()
        // 3 months gives 3 × 4.3452 ≈ 13.04 weeks, the inverse of the factor used in
        // formatInMonths.
        MONTH -> period.count * 4.345238095238096
        YEAR -> period.count * 52.142857142857146
      }

      return@let date.format(weeks, locale)
    }
  }

  val id: String
  val rule: recurrence.Rule
  val period: Period?
  val calendar: Calendar
  val date: PageTitle
  val type: PeriodType
  val title: String
  val description: String
  val icon: Icon
  val source: Loader

  fun withCalendar(calendar: Calendar): PeriodValue
}
