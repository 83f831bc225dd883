/*
 * Runs one of three deferred tasks chosen by kind. Each branch casts the three constructor values
 * to the types it expects, so a mismatched kind fails with a ClassCastException when run. Kind 0
 * completes the object in owner unless its current state is already a Fb.a_2.b_2. Kind 1 replaces
 * the message dialog held in devSupport.b. Every other kind forwards payload and listener to
 * holder.b.d.
 */
package app.devsupport.ui

import E.RemoteConfigBlob
import Ig.ClickListener
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.facebook.react.devsupport.V_2
import i4.ResultValue

class DialogRunnable(private val owner: Any?, private val payload: Any?, private val listener: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val future = this.owner as Fb.u_2
                val setResult = this.payload as RemoteConfigBlob
                val result = this.listener as ResultValue
                try {
                    val current = future.a
                    if (current !is Fb.a_2.b_2) {
                        setResult.run()
                        future.m(result)
                    }
                } catch (e: Throwable) {
                    // A throw from either run() or m is handed to n instead of escaping the
                    // runnable.
                    future.n(e)
                }
            }
            1 -> {
                val devSupport = this.owner as V_2
                val message = this.payload as String
                val callback = this.listener as W7.d_2.a_2
                // Any earlier dialog is dismissed first, so the previous dialog does not stay on
                // screen beneath the new one.
                devSupport.b?.dismiss()
                val context: Context? = devSupport.a.get()
                // If no context is available, the old dialog is still dismissed, but no new one is
                // built and devSupport.b keeps the dismissed reference.
                if (context != null) {
                    val view: View = LayoutInflater.from(context).inflate(2131559220, null)
                    view.findViewById<View>(2131361931).setOnClickListener(ClickListener(1, callback))
                    view.findViewById<TextView>(2131361935).text = message
                    val dialog = Dialog(context, 2131952302)
                    dialog.setContentView(view)
                    dialog.setCancelable(false)
                    devSupport.b = dialog
                    val window: Window? = dialog.window
                    if (window != null) {
                        val attributes: WindowManager.LayoutParams = window.attributes
                        attributes.dimAmount = 0.2f
                        window.attributes = attributes
                        window.addFlags(2)
                        window.setGravity(48)
                        window.setElevation(0.0f)
                        window.setBackgroundDrawable(ColorDrawable(0))
                        window.setBackgroundDrawableResource(2131231742)
                    }
                    devSupport.b?.show()
                }
            }
            else -> {
                val holder = this.owner as w3.w_2.a_2
                val source = this.payload as S2.s_2
                val event = this.listener as c3.f_2
                holder.b.d(source, event)
            }
        }
    }
}
