/*
 * Returns the given settings object unchanged, typed as any value.
 */
package app.compat2

import settings.Settings

object ResultPassthroughFirst : Function1<Settings, Any?> {
    override fun invoke(prefs: Settings): Any? = prefs
}
