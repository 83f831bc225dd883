/*
 * Maps the app-in-background flag to a cache lifetime, 25 hours in the background and 5 minutes in
 * the foreground, and the companion holds one shared instance.
 */
package app.cache

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

internal class CacheDurationReference : (Boolean) -> Duration {
    override fun invoke(appInBackground: Boolean): Duration {
        if (appInBackground) {
            return 25.hours
        } else {
            return 5.minutes
        }
    }

    companion object {
        val cacheDurationReference = CacheDurationReference()
    }
}
