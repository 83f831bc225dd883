/*
 * Builds protobuf-style billing log records and hands them to a sender, and also serves as a
 * link-error recovery step and as a provider. The Context constructor creates the BillingLogSender
 * and keeps a starting z2_2 in event. Each logging method copies or updates that z2_2 and wraps it
 * with a payload in an M2_2. logWithEvent is the shared send path. Every logging path catches any
 * Throwable and reports it through E_2.i, so callers never see a failure.
 */
package app.billing

import android.content.Context
import android.util.Log

import com.facebook.soloader.s_2
import com.facebook.soloader.z_2
import com.google.android.gms.internal.play_billing.E_2
import com.google.android.gms.internal.play_billing.F2_2
import com.google.android.gms.internal.play_billing.K2_2
import com.google.android.gms.internal.play_billing.M2_2
import com.google.android.gms.internal.play_billing.Q2_2
import com.google.android.gms.internal.play_billing.T2_2
import com.google.android.gms.internal.play_billing.i2_2
import com.google.android.gms.internal.play_billing.j2_2
import com.google.android.gms.internal.play_billing.n2_2
import com.google.android.gms.internal.play_billing.s2_2
import com.google.android.gms.internal.play_billing.y2_2
import com.google.android.gms.internal.play_billing.z2_2

import java.io.File

/**
 * Which interface is in use depends on the constructor: checkBaseApkExists needs a Context in
 * event, get needs provider objects in both fields, and the logging methods need a z2_2 and a
 * BillingLogSender.
 */
class BillingLogger : LinkErrorRecovery, f9.g_2, V4.c_2 {
    /**
     * Neither field has a fixed type. Each method casts logger and event to what it needs, so the
     * wrong pair from a constructor throws ClassCastException. The logging methods catch and log
     * that exception; checkBaseApkExists and get do not.
     */
    @JvmField
    val logger: Any?
    @JvmField
    var event: Any?

    constructor(context: Context, eventBuilder: z2_2) {
        // The sender is created before the transport, so even when setup fails there is an object
        // whose hasBeenDisabled flag can record the failure.
        val billingLogger = BillingLogSender()
        try {
            // H9.v_2.b(context) runs before H9.v_2.a(), so the transport lookup on the next line
            // comes after that setup call.
            H9.v_2.b(context)
            billingLogger.transport = H9.v_2.a().c(F9.a_2.e).a("PLAY_BILLING_LIBRARY", E9.b_2("proto"), Bb.O_2())
        } catch (th: Throwable) {
            // Without a transport the sender stays disabled
            billingLogger.hasBeenDisabled = true
        }
        this.logger = billingLogger
        this.event = eventBuilder
    }

    constructor(block1: Function1<*, *>, block2: Function1<*, *>) {
        this.event = block1
        this.logger = block2
    }

    constructor(event: Any?, logger: Any?) {
        this.event = event
        this.logger = logger
    }

    /**
     * This never returns true. If the base APK file exists, it returns false. If it is missing, it
     * throws s_2, which wraps the original UnsatisfiedLinkError.
     */
    override fun checkBaseApkExists(error: UnsatisfiedLinkError, strictness: Array<z_2>): Boolean {
        val baseApkPath = (this.event as Context).applicationInfo.sourceDir
        if (File(baseApkPath).exists()) {
            Log.w("soloader.recovery.CheckBaseApkExists", "Base apk exists: $baseApkPath")
            return false
        }
        val message = StringBuilder().run {
            append("Base apk does not exist: ")
            append(baseApkPath)
            append(". ")
            (this@BillingLogger.logger as f9.a_2).b(this)
            toString()
        }
        throw s_2(message, error)
    }

    fun logEvent(event: j2_2?) {
        try {
            // The current stored event is sent unchanged.
            logWithEvent(event, this.event as z2_2)
        } catch (e: Throwable) {
            E_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The int goes into this.event through G and stays there, so every later send carries it. Only
     * after that does the record go out through logEvent.
     */
    fun logEventWithCode(responseCode: j2_2?, event: Int) {
        try {
            val builder = (this.event as z2_2).l() as y2_2
            builder.e()
            z2_2.G(builder.b as z2_2, event)
            this.event = builder.c() as z2_2
            logEvent(responseCode)
        } catch (e: Throwable) {
            E_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    fun logEventWithCodeAndDuration(responseCode: j2_2?, event: Int, code: Long) {
        try {
            val builder = (this.event as z2_2).l() as y2_2
            builder.e()
            z2_2.G(builder.b as z2_2, event)
            var updatedEvent = builder.c() as z2_2
            this.event = updatedEvent
            if (code != 0L) {
                val durationBuilder = updatedEvent.l() as y2_2
                durationBuilder.e()
                z2_2.I(durationBuilder.b as z2_2, code)
                updatedEvent = durationBuilder.c() as z2_2
            }
            logWithEvent(responseCode, updatedEvent)
        } catch (e: Throwable) {
            E_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    fun logEventWithDurationAndFlag(responseCode: j2_2?, event: Long, flag: Boolean) {
        try {
            // If responseCode is null, the !! throws inside the try, so nothing is sent and the
            // failure is only logged.
            val builder = responseCode!!.l() as i2_2
            // The flag is set on a copy of the y() sub-message, and that copy is put back into a
            // copy of responseCode. The caller's object is not changed.
            val builder1 = responseCode.y().l() as F2_2
            builder1.e()
            K2_2.t(builder1.b as K2_2, flag)
            builder.e()
            j2_2.s(builder.b as j2_2, builder1.c() as K2_2)
            val builder3 = builder.c() as j2_2
            val builder4: z2_2
            // As in logEventWithCodeAndDuration, the I-applied event is used once and not stored.
            if (event == 0L) {
                builder4 = this.event as z2_2
            } else {
                val durationBuilder = (this.event as z2_2).l() as y2_2
                durationBuilder.e()
                z2_2.I(durationBuilder.b as z2_2, event)
                builder4 = durationBuilder.c() as z2_2
            }
            logWithEvent(builder3, builder4)
        } catch (e: Throwable) {
            E_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    fun logEventWithCodeDurationFlag(responseCode: j2_2?, duration: Int, event: Long, flag: Boolean) {
        try {
            val codeBuilder = (this.event as z2_2).l() as y2_2
            codeBuilder.e()
            z2_2.G(codeBuilder.b as z2_2, duration)
            // The G update is stored before responseCode is checked for null. A call with a null
            // responseCode therefore still changes this.event, even though nothing is sent.
            this.event = codeBuilder.c() as z2_2
            val builder = responseCode!!.l() as i2_2
            val builder1 = responseCode.y().l() as F2_2
            builder1.e()
            K2_2.t(builder1.b as K2_2, flag)
            builder.e()
            j2_2.s(builder.b as j2_2, builder1.c() as K2_2)
            val builder3 = builder.c() as j2_2
            val builder4: z2_2
            if (event == 0L) {
                builder4 = this.event as z2_2
            } else {
                val durationBuilder = (this.event as z2_2).l() as y2_2
                durationBuilder.e()
                z2_2.I(durationBuilder.b as z2_2, event)
                builder4 = durationBuilder.c() as z2_2
            }
            logWithEvent(builder3, builder4)
        } catch (e: Throwable) {
            E_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * This follows the same path as logBillingEvent, but the payload goes through M2_2.x and there
     * is no null guard before building.
     */
    fun logEventWithSetting(billingEvent: s2_2?) {
        try {
            val builder = M2_2.t()
            builder.f(this.event as z2_2)
            builder.e()
            M2_2.x(builder.b as M2_2, billingEvent)
            val message = builder.c() as M2_2
            (this.logger as BillingLogSender).send(message)
        } catch (e: Throwable) {
            E_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * This serves the V4.c_2 interface: it reads an fd.k_2 from event's provider and a
     * String-array table from logger's provider, then combines them into fd.l_2.
     */
    override fun get(): Any {
        val context = (this.event as W4.a_2).get() as fd.k_2
        val values = (this.logger as Wc.n_2).get() as Array<Array<String>>
        return fd.l_2(context, values)
    }

    fun logEventWithField(field: Q2_2?) {
        try {
            val logger = this.logger as BillingLogSender
            val builder = M2_2.t()
            builder.f(this.event as z2_2)
            builder.e()
            M2_2.z(builder.b as M2_2, field)
            val message = builder.c() as M2_2
            logger.send(message)
        } catch (e: Throwable) {
            E_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * A null event returns silently, without even the "Unable to log." message.
     */
    fun logBillingEvent(event: T2_2?) {
        if (event != null)
            try {
                val builder = M2_2.t()
                builder.f(this.event as z2_2)
                builder.e()
                M2_2.s(builder.b as M2_2, event)
                val message = builder.c() as M2_2
                (this.logger as BillingLogSender).send(message)
            } catch (e: Throwable) {
                E_2.i("BillingLogger", "Unable to log.", e)
            }
    }

    /**
     * All sending methods end here or repeat this shape: M2_2.t, f with the z2_2, e, one static
     * setter chosen by payload type, c, then send. A null billingEvent is skipped without logging.
     */
    fun logWithEvent(billingEvent: j2_2?, event1: z2_2?) {
        if (billingEvent != null)
            try {
                val builder = M2_2.t()
                builder.f(event1)
                builder.e()
                M2_2.u(builder.b as M2_2, billingEvent)
                val message = builder.c() as M2_2
                (this.logger as BillingLogSender).send(message)
            } catch (e: Throwable) {
                E_2.i("BillingLogger", "Unable to log.", e)
            }
    }

    /**
     * Same as logWithEvent, except the payload is an n2_2 applied through M2_2.w.
     */
    fun logWithEventAndBuilder(event1: n2_2?, event2: z2_2?) {
        if (event1 != null)
            try {
                val builder = M2_2.t()
                builder.f(event2)
                builder.e()
                M2_2.w(builder.b as M2_2, event1)
                val message = builder.c() as M2_2
                (this.logger as BillingLogSender).send(message)
            } catch (e: Throwable) {
                E_2.i("BillingLogger", "Unable to log.", e)
            }
    }
}
