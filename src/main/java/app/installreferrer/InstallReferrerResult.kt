/*
 * Carries install referrer data: store, referrer text, click and install times in seconds,
 * optional server times, click-through flag.
 */
package app.installreferrer

data class InstallReferrerResult(
    val appStore: String?,
    val installBeginTimestampSeconds: Long,
    val installReferrer: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampServerSeconds: Long?,
    val referrerClickTimestampServerSeconds: Long?,
    val isClickThrough: Boolean,
)
