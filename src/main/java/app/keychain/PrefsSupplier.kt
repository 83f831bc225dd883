/*
 * Supplies SharedPreferences on each call: mode 0 gives the private RN_KEYCHAIN file, and any
 * other mode the context's default preferences.
 */
package app.keychain

import android.content.Context
import android.preference.PreferenceManager
import kotlin.jvm.functions.Function0

class PrefsSupplier constructor(@JvmField val context: Context, @JvmField val mode: Int): Function0<Any> {
    override fun invoke(): Any {
        return when (this.mode) {
            0 -> context.getSharedPreferences("RN_KEYCHAIN", Context.MODE_PRIVATE)
            else -> PreferenceManager.getDefaultSharedPreferences(context)
        }
    }
}
