/*
 * Decides whether cached data is stale. isCacheStale picks a lifetime from the supplied duration
 * function according to the background flag, logs the check, and passes the result to isOlderThan.
 * isOlderThan compares the milliseconds elapsed since the last update, read from the supplied
 * clock, against that lifetime.
 */
package app.cache

import app.purchase.info.LogFormatter
import app.purchase.info.LogLevel
import app.purchase.logging.LogConfig
import app.purchase.logging.LogDispatcher
import app.purchase.logging.LogIntent
import app.util.MiscUtils
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

internal fun isCacheStale(
    lastUpdated: Date?,
    appInBackground: Boolean,
    dateProvider: MiscUtils,
    cacheDurationProvider: (Boolean) -> Duration
): Boolean {
    // A null timestamp counts as stale right away, before any logging happens.
    val lastUpdatedNonNull = lastUpdated ?: return true

    val intent = LogIntent.DEBUG
    // The level check skips building the message when debug output is off.
    if (LogConfig.logLevel <= LogLevel.DEBUG) {
        LogDispatcher.handler.debug(
            LogFormatter.appendLevelName(LogLevel.DEBUG, StringBuilder("[Purchases] - ")),
            "${intent.symbols.joinToString("")} ${"Checking if cache is stale AppInBackground %s".format(appInBackground)}"
        )
    }

    return isOlderThan(lastUpdatedNonNull, cacheDurationProvider(appInBackground), dateProvider)
}

fun isOlderThan(
    lastUpdated: Date?,
    duration: Duration,
    dateProvider: MiscUtils
): Boolean {
    val lastUpdatedNonNull = lastUpdated ?: return true
    val currentTime = dateProvider.getCurrentDate()
    val elapsed = (currentTime.time - lastUpdatedNonNull.time).milliseconds

    // The boundary counts as stale: updated at 1000 ms, now 301000 ms, with a 5-minute lifetime
    // gives elapsed 300000 ms, which is equal, so true; a clock behind the timestamp gives a
    // negative elapsed value and is not stale.
    return elapsed >= duration
}

const val ZERO = 0

internal val SHORT_DURATION = 5.minutes

internal val LONG_DURATION = 25.hours
