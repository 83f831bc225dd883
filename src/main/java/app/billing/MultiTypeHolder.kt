/*
 * Wraps one `target` object whose real type depends on the constructor or caller that supplied it.
 * Each method casts `target` to the one type it needs, so calling a method on a holder built for a
 * different role fails at the cast. Three methods treat `target` as an m0.w_2 map where each key
 * holds either a single value or an m0.x_2 collection of values. putIntoScatterMap turns a second
 * distinct value into a collection, and removeValue and removeScope take values out and drop the
 * entry once a single value matches or the collection's b() holds. d reports an external offer
 * flow's outcome to ProxyBillingActivityV2's receiver and finishes that activity, and get builds a
 * DataUseCase or StoreRepository depending on `type`.
 */
package app.billing

import Ei.k_2
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.E_2
import java.util.concurrent.locks.ReentrantLock
import source.DataSource
import store.StoreRepository
import store.StoreSource
import usecase.DataUseCase

/**
 * `type` is read only by the Byte constructor and by get; every other method depends solely on
 * what `target` holds.
 */
open class MultiTypeHolder(
    val type: Int,
    var target: Any?,
) : f.b_2<Any?>, k_2, V4.c_2<Any?> {

    // The argument is not used; this form always holds a lock.
    constructor(type: Int) : this(2, ReentrantLock())

    constructor(type: Int, marker: Byte) : this(
        type,
        when (type) {
            5 -> Handler(Looper.getMainLooper())
            7 -> m0.w_2<Any?, Any?>(6)
            else -> null
        }
    )

    /**
     * Returns true only when `value` was taken out under `key`: from a collection through j's
     * result, or by dropping a single stored value equal (==) to it. Example: with key → "a",
     * removeValue(key, "a") drops the entry and returns true, while removeValue(key, "b") returns
     * false and changes nothing.
     */
    fun removeValue(key: Any?, value: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val target = this.target as m0.w_2<Any?, Any?>
        val v = target.b(key) ?: return false
        if (v is m0.x_2<*>) {
            @Suppress("UNCHECKED_CAST")
            val set = v as m0.x_2<Any?>
            val removed = set.j(value)
            // The entry goes away only when this call removed something and b() then holds for the
            // collection; otherwise the collection stays under the key.
            if (removed && set.b()) {
                target.f(key)
            }
            return removed
        }
        if (v == value) {
            target.f(key)
            return true
        }
        return false
    }

    /**
     * Stores `value` in a, calls a() on each element of c, then empties c and nulls b; clearing
     * after the loop gives every element present on entry exactly one a() call.
     */
    fun disposeAll(value: Ia.j) {
        val target = this.target as qa.a_2
        target.a = value
        val it = target.c.iterator()
        while (it.hasNext()) {
            (it.next() as qa.i_2).a()
        }
        target.c.clear()
        target.b = null
    }

    /**
     * Works only on holders built by the single-Int constructor, whose target is a ReentrantLock.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    /**
     * Must pair with a lock() by the same thread; ReentrantLock throws
     * IllegalMonitorStateException otherwise.
     */
    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    /**
     * Expects an f.a_2 whose a is the activity result code and b the returned Intent. A code other
     * than RESULT_OK adds an error reason and details to the bundle before it is sent; the billing
     * response code is read separately through E_2.e, and the activity is finished on every path
     * that does not throw.
     */
    override fun d(result: Any?) {
        val pba2 = this.target as ProxyBillingActivityV2
        val r = result as f.a_2
        val intent: Intent? = r.b
        val resultCode = r.a

        var bundle = intent?.extras
        if (resultCode != Activity.RESULT_OK) {
            // A canceled flow may return no intent or no extras, and the error keys still need a
            // bundle to go into.
            if (bundle == null) bundle = Bundle()
            E_2.h(
                "ProxyBillingActivityV2", "External offer flow finished with resultCode: $resultCode"
            )
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode"
            )
        }

        // Read regardless of resultCode, so a RESULT_CANCELED flow still sends whatever code E_2.e
        // yields, along with the error bundle.
        val responseCode = E_2.e(intent, "ProxyBillingActivityV2").a
        val rr = pba2.g
        if (rr != null) {
            rr.send(responseCode, bundle)
        } else {
            // Without a receiver nothing is sent, but the activity is still finished below.
            E_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            E_2.h(
                "ProxyBillingActivityV2", "External offer flow finished with billing responseCode: $responseCode"
            )
        }
        pba2.finish()
    }

    fun setPaintStyle(i: Int) {
        (target as Paint).style = when (i) {
            1 -> Paint.Style.STROKE
            else -> Paint.Style.FILL
        }
    }

    /**
     * Visits every occupied slot and removes `scope` from it: collections lose it through j, and
     * single values are compared by identity (===). A slot is freed through g(index) when its
     * single value is `scope` or its collection then reports b(). Unlike removeValue, it covers
     * all keys and returns nothing.
     */
    fun removeScope(scope: Any?) {
        @Suppress("UNCHECKED_CAST")
        val map = target as m0.w_2<Any?, Any?>
        val metadata = map.a
        // Groups 0 through size - 2 are visited; a metadata array with fewer than two words is not
        // scanned at all.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Each byte of a group is a control byte; one below 0x80 marks a full slot.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 for every group before lastIndex and 7 for the group at lastIndex;
                    // e.g. with lastIndex 1, group 0 scans 8 bytes and group 1 scans 7.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((slot and 0xffL) < 128L) {
                            // The slot index is group * 8 + byte position, e.g. group 2, byte 3 is
                            // index 19.
                            val index = (i shl 3) + j
                            val value = map.c[index]
                            val emptied: Boolean
                            if (value is m0.x_2<*>) {
                                @Suppress("UNCHECKED_CAST")
                                val set = value as m0.x_2<Any?>
                                set.j(scope)
                                emptied = set.b()
                            } else {
                                emptied = value === scope
                            }
                            if (emptied) {
                                map.g(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    // Only the last visited group has count 7, so scanning it ends the walk here.
                    if (count != 8) {
                        return
                    }
                }
                // Reached for the last group only when the bit test skipped it.
                if (i == lastIndex) {
                    return
                }
                i++
            }
        }
    }

    /**
     * Adds without replacing: an absent key gets the value itself, an existing single value is
     * wrapped with the new one in a fresh m0.x_2 unless it is the identical object, and an
     * existing collection receives d(value). Example: put(k, "a") then put(k, "b") leaves a
     * collection of both, while putting one instance twice keeps it single.
     */
    fun putIntoScatterMap(key: Any?, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        with(target as m0.w_2<Any?, Any?>) {
            // d returns a negative index for an absent key, whose bitwise inverse is the slot to
            // fill, e.g. -5 gives 4.
            val index = d(key)
            val isAbsent = index < 0

            // 기존 값 (없으면 null, 단일이면 Any, 여러 개면 m0.x_2<Any?>)
            val old: Any? = if (isAbsent) null else c[index]

            // 갱신된 value (단일이면 value 그대로, 다수면 m0.x_2<Any?>)
            val newValue: Any? = when (old) {
                null -> value
                is m0.x_2<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val set = old as m0.x_2<Any?>
                    set.d(value)
                    old // 집합 자체는 동일 인스턴스 유지
                }
                else -> {
                    if (old === value) {
                        old
                    } else {
                        m0.x_2<Any?>().apply {
                            d(old)
                            d(value)
                        }
                    }
                }
            }

            if (isAbsent) {
                val insertAt = index.inv()
                // The key is written only for a new slot; an existing slot already holds it.
                b[insertAt] = key
                c[insertAt] = newValue
            } else {
                // 다수로 전환되었거나 기존 집합이 바뀌었어도 여기에 기록
                c[index] = newValue
            }
        }
    }

    /**
     * Type 3 wraps the DataSource from a V4.a_2 provider in a DataUseCase. Every other type
     * expects a Ca.g6_2 provider and builds a StoreRepository with scheduler gh.a_2.b, after
     * passing that scheduler to Ti.H_2.f.
     */
    override fun get(): Any? {
        return when (type) {
            3 -> DataUseCase((target as V4.a_2<*>).get() as DataSource)
            else -> {
                val storeSource = (target as Ca.g6_2<*>).get() as StoreSource
                val scheduler: Kg.n_2 = gh.a_2.b
                Ti.H_2.f(scheduler)
                StoreRepository(storeSource, scheduler)
            }
        }
    }
}
