/*
 * Implements one window-insets listener whose behaviour is picked by kind, with target cast to a
 * different type on each call, so pairing a kind with the wrong target throws ClassCastException.
 * Kind 0 keeps incoming insets on the target and relayouts it on change. Kind 1 forwards the same
 * insets to a list of listeners. Any other kind lays out a top bar and a lazily created status
 * guard view for a WindowDelegate, possibly zeroes the top inset, and dispatches the result. That
 * path reads and writes state kept on the delegate: insetsRect, localInsetsRect and statusGuard.
 */
package app.insets

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.delegate.WindowDelegate
import app.graphics.InsetValues
import app.widget.ViewReflection
import java.util.ArrayList

class InsetsHandler(@JvmField val kind: Int, @JvmField val target: Any) : OnApplyWindowInsetsListener {


    /**
     * The no-argument form starts in forwarding mode with an empty list, so nothing is forwarded
     * until listeners are added to target.
     */
    constructor() : this(1, ArrayList<OnApplyWindowInsetsListener>())

    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        return when (kind) {
            0 -> {
                val fab = target as com.google.android.material.appbar.c_2
                // Insets are kept only while the target fits system windows, else null, so
                // toggling fitsSystemWindows also causes a relayout; comparing first skips
                // requestLayout when nothing changed.
                val fakeGestureInsets = if (fab.fitsSystemWindows) insets else null
                if (fab.E != fakeGestureInsets) {
                    fab.E = fakeGestureInsets
                    fab.requestLayout()
                }
                insets!!.a.c()
            }
            1 -> {
                // Forward the insets to every registered listener.
                for (listener in target as ArrayList<OnApplyWindowInsetsListener>) {
                    // Each listener's return value is ignored and the original insets are
                    // returned, so no listener can alter what the others receive.
                    listener.onApplyWindowInsets(v, insets)
                }
                insets
            }
            else -> {
                val oldImeTop = insets!!.d()
                val sheet = target as WindowDelegate
                val context: Context = sheet.context
                // Both values come from the same call, so they differ only if the guard logic
                // below resets newImeTop to 0.
                var newImeTop = insets.d()
                var statusGuardShown = false

                // Margin and guard updates need margin layout params on the top bar; without them
                // only the guard visibility step and the dispatch run.
                if (sheet.topBarView != null && sheet.topBarView.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                    val lp = sheet.topBarView.getLayoutParams() as ViewGroup.MarginLayoutParams
                    var paddingChanged = false

                    if (sheet.topBarView.isShown) {
                        // Both rects are allocated together and reused on later passes, so
                        // checking insetsRect alone covers localInsetsRect too.
                        if (sheet.insetsRect == null) {
                            sheet.insetsRect = Rect()
                            sheet.localInsetsRect = Rect()
                        }

                        val newInsets = sheet.insetsRect
                        val oldInsets = sheet.localInsetsRect

                        // Rect.set takes left, top, right, bottom, so the insets are copied in
                        // that order before the reflective call may change them.
                        newInsets.set(
                            insets.b(),
                            insets.d(),
                            insets.c(),
                            insets.a()
                        )

                        val coordinatorLayoutParent: ViewGroup = sheet.contentRoot

                        val method = ViewReflection.computeFitSystemWindows

                        // If the reflected method is missing or throws, newInsets keeps the raw
                        // values and the failure is only logged.
                        if (method != null) {
                            try {
                                method.invoke(coordinatorLayoutParent, newInsets, oldInsets)
                            } catch (e: Exception) {
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                            }
                        }

                        // Read after the reflective call, so these margins reflect what it left in
                        // newInsets.
                        val oldTopMargin = newInsets.top
                        val oldLeftMargin = newInsets.left
                        val oldRightMargin = newInsets.right

                        // A null result gives the guard side margins of 0.
                        val coordinatorInsets = ViewCompat.e_2.a(sheet.contentRoot)
                        val parentCoordinatorLayoutLeftInset = coordinatorInsets?.b() ?: 0
                        val parentCoordinatorLayoutRightInset = coordinatorInsets?.c() ?: 0

                        // Margins are written only on a real change; paddingChanged defers a
                        // single setLayoutParams to the end.
                        if (lp.topMargin != oldTopMargin || lp.leftMargin != oldLeftMargin || lp.rightMargin != oldRightMargin) {
                            paddingChanged = true
                            lp.topMargin = oldTopMargin
                            lp.leftMargin = oldLeftMargin
                            lp.rightMargin = oldRightMargin
                        }

                        // The guard is created once, hidden, with height equal to the top margin,
                        // so a 63px margin gives a 63px strip; later passes only resize it.
                        if (oldTopMargin > 0 && sheet.statusGuard == null) {
                            sheet.statusGuard = View(context)
                            sheet.statusGuard.setVisibility(8)
                            val insetLayoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, lp.topMargin, 51)
                            insetLayoutParams.leftMargin = parentCoordinatorLayoutLeftInset
                            insetLayoutParams.rightMargin = parentCoordinatorLayoutRightInset
                            sheet.contentRoot.addView(sheet.statusGuard, -1, insetLayoutParams)
                        } else if (sheet.statusGuard != null) {
                            val insetLayoutParamsx: ViewGroup.MarginLayoutParams =
                                sheet.statusGuard.getLayoutParams() as ViewGroup.MarginLayoutParams

                            // Params are rewritten only when height or side margins differ,
                            // keeping the guard aligned with the top bar and the content root's
                            // side insets.
                            if (insetLayoutParamsx.height != lp.topMargin
                                    || insetLayoutParamsx.leftMargin != parentCoordinatorLayoutLeftInset
                                    || insetLayoutParamsx.rightMargin != parentCoordinatorLayoutRightInset
                            ) {
                                insetLayoutParamsx.height = lp.topMargin
                                insetLayoutParamsx.leftMargin = parentCoordinatorLayoutLeftInset
                                insetLayoutParamsx.rightMargin = parentCoordinatorLayoutRightInset
                                sheet.statusGuard.setLayoutParams(insetLayoutParamsx)
                            }
                        }

                        // Once created the guard stays non-null, so this is true on every later
                        // pass where the top bar is shown.
                        statusGuardShown = sheet.statusGuard != null

                        // The background is set only while the guard is not yet visible, so the
                        // light or dark choice is made as it is about to appear.
                        if (statusGuardShown && sheet.statusGuard.visibility != View.VISIBLE) {
                            // Guard color follows the status bar's light or dark appearance.
                            sheet.statusGuard.setBackgroundColor(
                                if (sheet.statusGuard
                                        .getWindowSystemUiVisibility() and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
                                    context.getColor(2131099654)
                                else
                                    context.getColor(2131099653)
                            )
                        }

                        // Unless keepTopInset is set, a shown guard takes the top inset, so the
                        // rebuilt insets carry 0 at the top.
                        if (!sheet.keepTopInset && statusGuardShown) {
                            newImeTop = 0
                        }
                    } else if (lp.topMargin != 0) {
                        // A hidden top bar loses its top margin; statusGuardShown stays false, so
                        // the guard is hidden below.
                        paddingChanged = true
                        lp.topMargin = 0
                    }

                    if (paddingChanged) {
                        sheet.topBarView.setLayoutParams(lp)
                    }
                }

                // Also runs when the top bar lacks margin params, hiding any existing guard.
                if (sheet.statusGuard != null) {
                    sheet.statusGuard.setVisibility(if (statusGuardShown) View.VISIBLE else View.GONE)
                }

                // Rebuild the insets with the adjusted top inset.
                var insetsCompat: WindowInsetsCompat? = insets
                // Example: a top of 63 with the guard shown becomes 0, while left, right and
                // bottom are copied unchanged.
                if (oldImeTop != newImeTop) {
                    val left = insets.b()
                    val right = insets.c()
                    val bottom = insets.a()
                    val builder = insets.let {
                        // The builder is picked by SDK level, newest branch first, and each is
                        // given the current insets to start from.
                        Build.VERSION.SDK_INT.let { version ->
                            if (version >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                WindowInsetsCompat.e_2(insets)
                            } else if (version >= Build.VERSION_CODES.S) {
                                WindowInsetsCompat.d_2(insets)
                            } else if (version >= Build.VERSION_CODES.R) {
                                WindowInsetsCompat.c_2(insets)
                            } else if (version >= Build.VERSION_CODES.Q) {
                                WindowInsetsCompat.b_2(insets)
                            } else {
                                WindowInsetsCompat.a_2(insets)
                            }
                        }
                    }
                    builder.g(InsetValues.of(left, newImeTop, right, bottom))
                    insetsCompat = builder.b()
                }
                // The result of this call with the possibly rebuilt insets is what the listener
                // returns.
                ViewCompat.k(v, insetsCompat)
            }
        }
    }
}
