/*
 * One class serves several unrelated callback and provider interfaces, and the kind and target
 * fields decide how each method behaves. Each method casts target to the one type it expects, so
 * it works only with a matching constructor. The list helpers read an ArrayList made from the
 * constructor's list. The billing-result and Status handlers complete or forward outcomes, and the
 * parcel path writes a callback and a request for a remote call.
 */
package app.billing

import F.F0_2

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.ResultReceiver
import android.util.SparseArray

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk

import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.r0_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.play_billing.E_2

import java.util.ArrayList

/**
 * kind is checked only by toString, so for the other methods the caller must pair the right target
 * with the interface it uses.
 */
public class CallbackAdapter : f.b_2, Oa.e_2, r0_2, da.c_2,
    V4.c_2, da.o_2 {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(client: la.k_2, request: la.a_2) {
        this.kind = 11
        this.target = request
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(list: List<*>) {
        this.kind = 2
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the find methods.
        target = ArrayList(list)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 9 gets a Handler on the main looper. Kind 12 gets the looked-up quirk, which may be
        // null. Any other kind, including 5, gets an empty SparseArray.
        when (kind) {
            9 -> target = Handler(Looper.getMainLooper())
            12 -> {
                target = y.a_2.a.e(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
            }

            else -> target = SparseArray<Any>()
        }
    }

    override fun accept(
        promisesModule: Any?,
        callbackId: Any?
    ) {
        val promise: ga.b_2 = promisesModule as la.l_2
        val results = callbackId as Oa.j<Void?>
        // The results task is wrapped in la.j, so it travels in the parcel as the callback object.
        val callback = la.j(results)
        val service: wa.a_2 = promise.u() as la.g_2
        val request = target as la.a_2
        val parcel: Parcel = service.i1()
        // Parcels are read in the order they were written: callback, request, then a null entry.
        // All three must stay in this order before v3 sends the parcel with code 2.
        wa.c_2.d(parcel, callback)
        wa.c_2.c(parcel, request)
        wa.c_2.d(parcel, null)
        service.v3(parcel, 2)
    }

    override fun b(viewManagerName: String): ViewManager {
        return (target as N7.c_2).a.d(viewManagerName)
    }

    override fun a(): Collection<String> {
        return (target as N7.c_2).a.h()
    }

    override fun toString(): String {
        return when (kind) {
            // Only logLevel comes from target. The other fields print the literal text "null", so
            // target 3 gives "LogOptions{logLevel=3, macAddressLogSetting=null, …, logger=null}".
            5 ->
                "LogOptions{"
                    .plus("logLevel=").plus(
                        (target as Int?).toString()
                    )
                    .plus(", macAddressLogSetting=").plus(null)
                    .plus(", uuidLogSetting=").plus(null)
                    .plus(", shouldLogAttributeValues=").plus(null)
                    .plus(", shouldLogScannedPeripherals=").plus(null)
                    .plus(", logger=").plus(null)
                    .plus("}")

            else -> return super.toString()
        }
    }

    override fun d(
        promisesModule: Any?
    ) {
        val responseCode: Int
        val proxyActivity: ProxyBillingActivityV2 = target as ProxyBillingActivityV2
        val result: f.a_2 = promisesModule as f.a_2

        val intent: Intent? = result.b
        // The billing response code comes from the intent even when it is null. The receiver then
        // gets that code with the intent's extras, or null extras when there is no intent.
        responseCode = E_2.e(intent, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = proxyActivity.f
        if (receiver != null) {
            receiver.send(responseCode, intent?.extras)
        }
        val resultCode: Int = result.a
        // Anything other than RESULT_OK with response 0 is logged. For example, RESULT_CANCELED
        // with response 0 still gets a log line.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            E_2.h(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode +
                        " and billing's responseCode: " + responseCode
            )
        }
        // The activity always finishes, whether or not there is a receiver and whatever the result
        // was.
        proxyActivity.finish()
    }

    override fun j(e: Exception) {
        ((this.target as E4.d_2).b as V0.b_2.a_2).c(e)
    }

    override fun g(
        promisesModule: Any?
    ) {
        val promise = target as Oa.j<Void?>

        val indexedKey: Status = promisesModule as Status
        // Status codes 0 and 4001 complete the task without an error
        if (
            indexedKey.a == 0 ||
            indexedKey.a == 4001
        ) {
            // Any other Status code, for example 8, fails the task with a ca.b_2 built from the
            // whole Status.
            promise.b(null)
        } else promise.a(ca.b_2(indexedKey))
    }

    override fun get(): Any? {
        // The stored provider gives an ad.a_2 object, and its field a supplies the BluetoothGatt.
        // That value goes to Ti.H_2.f before it is returned.
        val gatt = ((target as W4.a_2).get() as ad.a_2).a.get() as BluetoothGatt?
        Ti.H_2.f(gatt)
        return gatt
    }

    /**
     * Returns whether any held item is an instance of the given class.
     */
    fun containsInstanceOf(fragmentClass: Class<*>): Boolean {
        val fragments = target as ArrayList<F0_2>
        for (fragment in fragments) {
            // isAssignableFrom also matches subclasses, unlike findFragment's exact class check.
            // The first match stops the loop.
            if (fragmentClass.isAssignableFrom(fragment.javaClass)) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Joins the simple class names of the adapter's items with " | ".
         */
        @JvmStatic
        fun describeFragments(adapter: CallbackAdapter): String {
            val fragmentNames: MutableList<String> = ArrayList()
            val fragments = adapter.target as ArrayList<F0_2>
            for (fragment in fragments) {
                fragmentNames.add(fragment.javaClass.getSimpleName())
            }
            // An empty list gives an empty string. Items of classes Foo and Bar give "Foo | Bar".
            return java.lang.String.join(" | ", fragmentNames)
        }
    }

    /**
     * Returns the held item whose class is exactly the given one, or `null` if there is none.
     */
    fun findFragment(fragmentClass: Class<*>): F0_2? {
        val fragments = target as ArrayList<F0_2>
        for (fragment in fragments) {
            // Only the exact class matches, so a subclass instance is skipped, and the first match
            // in list order wins.
            if (fragment.javaClass == fragmentClass) {
                return fragment
            }
        }
        return null
    }

    /**
     * Returns all held items that are instances of the given class.
     */
    fun findFragments(fragmentClass: Class<*>): ArrayList<Any> {
        val filteredFragments = ArrayList<Any>()
        val fragments = target as ArrayList<F0_2>
        for (fragment in fragments) {
            if (fragmentClass.isAssignableFrom(fragment.javaClass)) {
                filteredFragments.add(fragment)
            }
        }
        return filteredFragments
    }

    /**
     * percent and progress are passed through unchanged, in that order, to the y method on the
     * wrapped object's field a.
     */
    fun updateProgress(percent: Int, progress: Int) {
        (target as l4.c_2).a.y(percent, progress)
    }
}
