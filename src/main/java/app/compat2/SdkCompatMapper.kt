/*
 * Adapts settings to the device's platform level, wrapping older ones as mutable settings built
 * from the input's map.
 */
package app.compat2

import android.os.Build
import settings.Settings
import settings.MutableSettings
import collect.MapCopies

// Below API 31, returns a mutable copy with [Loader.LEGACY_FLAG] set to true.
class SdkCompatMapper(
    val owner: CompatOwner,
) : Function1<Settings, Any?> {

    override fun invoke(prefs: Settings): Any? {
        val sdk = Build.VERSION.SDK_INT
        // SDK 30 takes this branch and gets the wrapped copy; SDK 31 skips it.
        if (sdk < 31) {
            val raw = prefs.asMap()
            val wrapped = MutableSettings(MapCopies.copyOf(raw))
            val entries = wrapped.entryMap
            val key = Loader.LEGACY_FLAG
            entries.get(key)
            entries.put(key, true)
            return wrapped
        }
        // On API 31 and above the caller gets the very same instance back.
        return prefs
    }
}
