/*
 * Holds two untyped fields, primary and secondary, whose roles depend on the constructor used, and
 * each method casts them to the types it needs. An Int of 6 sets up a copy-on-write listener list
 * plus a weak Activity slot, and any other Int sets up a 512-byte buffer with a DataOutputStream
 * over it for serialize. d parses a response as JSON through an adapter held in secondary. b and a
 * forward offerings and errors to two function values.
 */
package app.billing

import android.app.Activity
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList

class ValueHolder(
    val primary: Any?, var secondary: Any?
) : ue.e_2, Pl.f_2<Any?, Any?>, Wf.a_2, Yh.D_2 {

    /**
     * The arguments are swapped, so the list becomes primary and the billing object secondary.
     */
    constructor(billing: com.android.billingclient.api.a_2, list: ArrayList<*>) : this(list, billing)

    /**
     * Stores the thread that runs this constructor as secondary.
     */
    constructor(b1: Any?) : this(b1, Thread.currentThread())

    constructor(i1: Int) : this(
        if (i1 == 6) CopyOnWriteArrayList<Wf.b_2>() else ByteArrayOutputStream(512),
        null
    ) {
        // The data stream writes into the same buffer that is kept as primary.
        secondary = if (i1 == 6) WeakReference<Activity>(null) else DataOutputStream(primary as ByteArrayOutputStream)
    }

    /**
     * secondary is set in the body because it needs `this`, which cannot be passed in the
     * delegating call.
     */
    constructor(states: Map<*, *>) : this(states, null) {
        secondary = Ei.c_2("Java nullability annotation states").e(Sh.f_2(1, this))
    }

    /**
     * Reuses the reader cached in the response's a if present; otherwise it builds one from R1()
     * with the content type's charset, or Ri.a_2.b when there is none, and caches it. The adapter
     * in secondary reads one value, anything left before the end of the document raises gc.k_2,
     * and the response is closed whether parsing succeeds or throws.
     */
    override fun d(o: Any?): Any? {
        val response = o as Yk.F_2
        var reader = response.a
        if (reader == null) {
            val source = response.R1()
            val contentType = response.g()
            val charset: Charset = contentType?.a(Ri.a_2.b) ?: Ri.a_2.b
            reader = Yk.F_2.a_2(source, charset)
            response.a = reader
        }
        val jsonReader = nc.a_2(reader)
        jsonReader.b = false

        try {
            val result = (secondary as gc.u_2<*>).a(jsonReader)
            if (jsonReader.J() != nc.b_2.END_DOCUMENT) {
                throw gc.k_2("JSON document was not fully consumed.")
            }
            return result
        } finally {
            response.close()
        }
    }

    /**
     * The listener is always added, but it is posted to the UI thread only while the weakly held
     * activity is still alive.
     */
    fun addListener(listener: Wf.b_2) {
        @Suppress("UNCHECKED_CAST")
        (primary as CopyOnWriteArrayList<Wf.b_2>).add(listener)
        val activity: Activity? = (secondary as WeakReference<*>).get() as i.d_2?
        activity?.runOnUiThread(C.k0_2(listener, 5, activity))
    }

    override fun c(listener: Wf.b_2) {
        // CopyOnWriteArrayList lets this run while another thread iterates, since iterators keep
        // their own snapshot.
        @Suppress("UNCHECKED_CAST")
        (primary as CopyOnWriteArrayList<Wf.b_2>).remove(listener)
    }

    /**
     * Writes a, a zero byte, b, a zero byte, c and d as 8-byte big-endian longs, then e's raw
     * bytes; writeBytes keeps only each char's low 8 bits. Resetting the shared buffer first makes
     * each call return only this message, so one instance must not serialize from two threads at
     * once.
     */
    fun serialize(message: J3.a_2): ByteArray {
        val out = secondary as DataOutputStream
        val buffer = primary as ByteArrayOutputStream
        buffer.reset()
        try {
            out.writeBytes(message.a)
            out.writeByte(0)
            out.writeBytes(message.b)
            out.writeByte(0)
            out.writeLong(message.c)
            out.writeLong(message.d)
            out.write(message.e)
            out.flush()
            return buffer.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    fun getBindAction(): String {
        // Example: primary "x" gives
        // "HealthData#x#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE".
        return "HealthData#" + primary as String + "#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE"
    }

    override fun b(offerings: Hd.r0_2) {
        @Suppress("UNCHECKED_CAST")
        (primary as (Hd.r0_2) -> Unit).invoke(offerings)
    }

    override fun a(error: Hd.t1_2) {
        @Suppress("UNCHECKED_CAST")
        (secondary as (Hd.t1_2) -> Unit).invoke(error)
    }
}
