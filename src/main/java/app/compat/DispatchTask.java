/*
 * Runs one deferred callback, picked by an integer kind, on an untyped payload whose class the
 * kind dictates. Most kinds only cast the payload and make a single call on it. A few kinds add
 * guards: a listener reference that may already be cleared, a flag on a holder, or a parent that
 * may not be a ViewGroup. Because run casts without checking, a kind paired with the wrong payload
 * fails with a ClassCastException.
 */
package app.compat;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;

import app.devsupport.ui.NetworkMonitor;

import com.adjust.sdk.ActivityHandler;
import com.facebook.react.fabric.mounting.SurfaceMountingManager;

import io.sentry.android.core.F_2;
import io.sentry.d2_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

import registry.Registration;

/**
 * Runs one of several deferred callbacks, chosen by kind.
 */
public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 14 pick a specific case; any other value, negative ones included, falls through
     * to the default view-detaching case.
     */
    public final int kind;

    /**
     * Its runtime class must match what the case for kind casts it to.
     */
    public final Object payload;

    public DispatchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((VideoPlayerView) payload).eventEmitter.onReady.invoke();
                break;
            case 1:
                ((tasks.TaskQueue.Entry) payload).execute();
                break;
            case 2:
                ((controls.ControlPanel) payload).setVisible(false);
                break;
            case 3: {
                final NetworkMonitor.ListenerRef action =
                        (NetworkMonitor.ListenerRef) payload;
                final NetworkMonitor.Listener listener = action.reference.get();
                // A cleared reference yields null, in which case the task does nothing.
                if (listener != null) {
                    // Reports the monitor's current type to a listener that is still alive
                    listener.onTypeChanged(action.this$0.currentType());
                }
                break;
            }
            case 4: {
                final androidx.fragment.app.e_2.g_2 transition = (androidx.fragment.app.e_2.g_2) payload;
                // Level 2 is android.util.Log.VERBOSE, so this message is written only when
                // verbose fragment logging is on.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed");
                }
                // Each operation in the transition's list is called back with the same transition
                // object, in list order.
                for (androidx.fragment.app.e_2.h_2 operation
                        : (ArrayList<androidx.fragment.app.e_2.h_2>) transition.c) {
                    operation.a.c(transition);
                }
                break;
            }
            case 5: {
                final androidx.media3.exoplayer.a_2.a_3 holder = (androidx.media3.exoplayer.a_2.a_3) payload;
                if (holder.this$0.d) {
                    ((androidx.media3.exoplayer.d_2.a_2) holder.a).this$0.r1(3, false);
                }
                break;
            }
            case 6:
                ActivityHandler.B((ActivityHandler) payload);
                break;
            case 7:
                SurfaceMountingManager.a((SurfaceMountingManager) payload);
                break;
            case 8:
                ((functions.Action) payload).invoke();
                break;
            case 9:
                ((handlers.UriHandler) payload).process();
                break;
            case 10:
                F_2.c((d2_2) payload);
                break;
            case 11:
                ((sync.Scheduler) payload).start();
                break;
            case 12: {
                final AbstractToolPanel panel =
                        (AbstractToolPanel) payload;
                AbstractToolPanel.k(panel);
                break;
            }
            case 13: {
                // Re-measures and re-lays out the view at its current size.
                final View updatedObserver =
                        (layouts.MeasuredView) payload;
                // EXACTLY specs built from the current width and height force a fresh measure pass
                // while pinning the view to its present size; a view not yet laid out has zero
                // width and height and is measured at 0 by 0.
                updatedObserver.measure(View.MeasureSpec.makeMeasureSpec(updatedObserver.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(updatedObserver.getHeight(), View.MeasureSpec.EXACTLY));
                // Reusing the current left, top, right and bottom keeps the view where it is while
                // its children are laid out again.
                updatedObserver.layout(updatedObserver.getLeft(), updatedObserver.getTop(), updatedObserver.getRight(), updatedObserver.getBottom());
                break;
            }
            case 14: {
                // Each registration is removed from the owner it reports, in the set's insertion
                // order.
                for (Registration initializer : (LinkedHashSet<Registration>) payload) {
                    initializer.owner().unregister(initializer);
                }
                break;
            }
            default: {
                // Detaches the view from its parent group.
                final View view = ((overlay.ViewHost) payload).view;
                final ViewParent parent = view.getParent();
                // A detached view has a null parent, and a parent that is not a ViewGroup cannot
                // remove children, so both cases leave the view untouched.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                break;
            }
        }
    }
}
