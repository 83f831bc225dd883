/*
 * Builds a new formatter per call; "LLLL" gives the full month name without a day.
 */
package config

import java.time.format.DateTimeFormatter

/**
 * Formatter for the month title of the calendar widgets, e.g. "March", in the default locale.
 */
object ConfigCache {
    fun monthFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("LLLL")
}
