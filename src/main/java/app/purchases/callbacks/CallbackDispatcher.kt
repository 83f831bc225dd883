/*
 * Adapts a one-argument callback to one of five actions chosen by kind, casting value and target
 * per branch. Kind 0 cancels target with false, kinds 1 and 3 forward customer info, and kind 2
 * persists entitlement mappings. Any other kind treats value as a Boolean flag for the editor.
 */
package app.purchases.callbacks

import com.revenuecat.purchases.react.RNPurchasesModule
import ly.img.android.pesdk.ui.activity.EditorActivity

class CallbackDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                val throwable = value as Throwable?
                (this.target as Fb.q_2).cancel(false)
            }
            1 -> {
                (this.target as Ke.p_2).invoke(value as Hd.t1_2)
            }
            2 -> {
                val mapping = value as be.f_2
                val cache = (this.target as be.d_2).c
                // The JSON and the update time are written while holding the lock on cache; the
                // nested synchronized on the same monitor re-enters without blocking.
                synchronized(cache) {
                    val json = mapping.a()
                    cache.a.edit().putString(cache.l.value, json.toString()).apply()
                    synchronized(cache) {
                        val date = cache.c.s()
                        cache.a.edit().putLong(cache.m.value, date.time).apply()
                    }
                }
                val level = Hd.k0_2.DEBUG
                val intent = Sd.Q_2.a
                // The message is logged only when the configured level compares at or below DEBUG.
                if (Sd.v_2.a.compareTo(level) <= 0) {
                    C.B0_2.k(level, StringBuilder("[Purchases] - "), intent,
                            "Successfully updated product entitlement mappings.")
                }
            }
            3 -> {
                val callback = this.target as re.u_2
                val customerInfo = C8.a_2.J(value as Hd.t1_2, lh.x_2.a)
                (callback as RNPurchasesModule.c).a(customerInfo)
            }
            else -> {
                if (value as Boolean) {
                    (this.target as EditorActivity).y()
                }
            }
        }
    }
}
