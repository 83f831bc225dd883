package app.cache

import kotlin.time.Duration

internal class CacheDurationReference : (Boolean) -> Duration {
    override fun invoke(appInBackground: Boolean): Duration {
        // Backgrounded apps get the longer window: 25 hours instead of 5 minutes.
        if (appInBackground) {
            return LONG_DURATION
        } else {
            return SHORT_DURATION
        }
    }

    companion object {
        val cacheDurationReference = CacheDurationReference()
    }
}
