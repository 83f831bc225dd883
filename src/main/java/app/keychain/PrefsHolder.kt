/*
 * Pairs a SharedPreferences instance with an optional key set.
 */
package app.keychain

import android.content.SharedPreferences

class PrefsHolder(
    @JvmField val prefs: SharedPreferences,

    @JvmField val keys: Set<String>?
)
