/*
 * Runs one of seventeen deferred actions on a single target, chosen by the kind fixed at
 * construction, so one Runnable class can be posted to any executor or handler for many jobs. The
 * target is cast to whatever type its case expects, so a mismatched kind and target fail with
 * ClassCastException when run, not when built. Kinds 0 to 15 each have a case, and every other
 * value falls to the work-queue drain. Most cases are a single call; kind 3 reads, renews and
 * stores an installation entry, and kind 13 redistributes toolbar items between a main group and
 * an overflow group.
 */
package app.bridge3;

import app.callbacks.Deferrable;

import app.dispatch.BitmapLruCache;

import app.ui.anim.OverflowToolbar;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import appcore.AppHandle;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.devsupport.LogBoxModule;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.mrousavy.camera.frameprocessors.VisionCameraScheduler;

import futurecallbacks.FutureCallbackAdapter;
import futures.FutureUtils;

import installationevents.IdChangeListener;
import installations.InstallationException;
import installations.InstallationManager;
import installationstore.InstallationEntry;
import installationstore.InstallationStore;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.cache.h_2;
import io.sentry.m1_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

import media.MediaItemHolder;
import media.MediaSession2;

import session.SessionState;

import work.WorkScheduler;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * Stored as Object so every kind can share the field; nothing checks that kind and target
     * match until run casts it.
     */
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The handle refers to its state machine only weakly, so once that machine has
                // been collected the task does nothing.
                StateMachine stateMachine = ((StateMachine.WeakHandle) this.target).reference.get();
                if (stateMachine != null) {
                    stateMachine.controller.refresh();
                    return;
                }
                return;
            }
            case 1:
                ((BitmapLruCache) this.target).close();
                return;
            case 2:
                ((Deferrable) this.target).execute();
                return;
            case 3: {
                InstallationManager manager = (InstallationManager) this.target;
                // The lock is a static field, so store reads and writes are serialized across all
                // InstallationManager instances; the register or token call between the two locked
                // blocks runs without holding it.
                Object lock = InstallationManager.lock;
                InstallationEntry entry;
                synchronized (lock) {
                    AppHandle app = manager.app;
                    app.ensureAlive();
                    // Whatever c_2.g returns gets j called in the finally block when it is
                    // non-null, so a failing read still reaches j, and a null result skips it.
                    io.sentry.internal.debugmeta.c_2 processLock = io.sentry.internal.debugmeta.c_2.g(app.context);
                    try {
                        entry = manager.store.read();
                    } finally {
                        if (processLock != null) {
                            processLock.j();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    // Entries in REGISTER_ERROR or UNREGISTERED state go through registration; any
                    // other status only fetches a new token, and only when the validator reports
                    // that a refresh is needed.
                    if (entry.getStatus() != InstallationStore.Status.REGISTER_ERROR
                            && entry.getStatus() != InstallationStore.Status.UNREGISTERED) {
                        if (!manager.validator.needsRefresh(entry)) {
                            // When no refresh is needed, nothing is written and no listener or
                            // notify call happens on this run.
                            return;
                        }
                        updated = manager.fetchAuthToken(entry);
                    } else {
                        updated = manager.registerInstallation(entry);
                    }
                } catch (InstallationException e) {
                    // A failing register or fetch is reported through notifyError, and the write
                    // below is skipped, so the store keeps the entry that was read.
                    manager.notifyError(e);
                    return;
                }
                // The result is stored under the same static lock before any listener or notify
                // call below runs.
                synchronized (lock) {
                    AppHandle app = manager.app;
                    app.ensureAlive();
                    io.sentry.internal.debugmeta.c_2 processLock = io.sentry.internal.debugmeta.c_2.g(app.context);
                    try {
                        manager.store.write(updated);
                    } finally {
                        if (processLock != null) {
                            processLock.j();
                        }
                    }
                }
                synchronized (manager) {
                    // Listeners fire only when the id changed; TextUtils.equals treats two nulls
                    // as equal and one null as different, so going from no id to an id counts as a
                    // change. The loop runs while holding the manager's monitor.
                    if (manager.idListeners.size() != 0 && !TextUtils.equals(entry.id, updated.id)) {
                        for (IdChangeListener listener : (HashSet<IdChangeListener>) manager.idListeners) {
                            listener.onIdChanged();
                        }
                    }
                }
                // Only a REGISTERED result updates cachedId, under the manager's monitor; other
                // statuses leave the previous value.
                if (updated.getStatus() == InstallationStore.Status.REGISTERED) {
                    String id = updated.id;
                    synchronized (manager) {
                        manager.cachedId = id;
                    }
                }
                // REGISTER_ERROR reports a generic InstallationException, NOT_GENERATED or
                // ATTEMPT_MIGRATION reports an IOException asking for a retry, and every other
                // status goes to notifyStateReached.
                if (updated.getStatus() == InstallationStore.Status.REGISTER_ERROR) {
                    manager.notifyError(new InstallationException());
                } else {
                    InstallationStore.Status status = updated.status;
                    if (status != InstallationStore.Status.NOT_GENERATED && status != InstallationStore.Status.ATTEMPT_MIGRATION) {
                        manager.notifyStateReached(updated);
                    } else {
                        manager.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                }
                return;
            }
            case 4:
                ((CarouselLayoutManager) this.target).c1();
                return;
            case 5:
                CatalystInstanceImpl.d((CatalystInstanceImpl) this.target);
                return;
            case 6:
                LogBoxModule.b((LogBoxModule) this.target);
                return;
            case 7:
                VisionCameraScheduler.a((VisionCameraScheduler) this.target);
                return;
            case 8:
                ((com.rnmaps.maps.k_2) this.target).c.G(true);
                return;
            case 9: {
                MediaSession2 mediaSession2 = (MediaSession2) this.target;
                // Registers a FutureCallbackAdapter of kind 7 on the session's future, to run on
                // the session's own executor.
                FutureUtils.addCallback(mediaSession2.getFuture(), new FutureCallbackAdapter(7, mediaSession2), mediaSession2.executor);
                return;
            }
            case 10:
                ((MediaItemHolder) this.target).release();
                return;
            case 11: {
                // The flush timeout is read from the options when the task runs, not when it is
                // posted, and then passed to c on m1_2.e().
                long flushTimeoutMillis = ((SentryOptions) this.target).getFlushTimeoutMillis();
                m1_2.e().c(flushTimeoutMillis);
                return;
            }
            case 12: {
                h_2 cacheWriter = (h_2) this.target;
                try {
                    // An IOException while clearing is logged at ERROR and swallowed, so this task
                    // never throws it to its executor.
                    cacheWriter.b.a().clear();
                    return;
                } catch (IOException e3) {
                    cacheWriter.a.getLogger().log(SentryLevel.ERROR, "Failed to clear breadcrumbs from file queue", e3);
                    return;
                }
            }
            case 13: {
                OverflowToolbar toolbar = (OverflowToolbar) this.target;
                ValueAnimator valueAnimator = toolbar.showAnimator;
                View view = toolbar.overflowButton;
                View view2 = toolbar.container;
                ViewGroup viewGroup = toolbar.overflowGroup;
                ViewGroup viewGroup2 = toolbar.mainGroup;
                // The task does nothing while either group is null.
                if (viewGroup2 != null && viewGroup != null) {
                    // The width left for items is the container width minus its left and right
                    // padding; for example, 360 wide with 16 on each side leaves 328.
                    int availableWidth = (view2.getWidth() - view2.getPaddingLeft()) - view2.getPaddingRight();
                    // Move every overflowed item back into the main group before measuring again
                    while (viewGroup.getChildCount() > 1) {
                        // Each pass takes the second-to-last child and puts it at the front of the
                        // main group, which keeps the original order and leaves the overflow
                        // group's last child in place: overflow [a, b, X] gives main [a, b, ...]
                        // after two passes.
                        View childAt = viewGroup.getChildAt(viewGroup.getChildCount() - 2);
                        viewGroup.removeViewAt(viewGroup.getChildCount() - 2);
                        viewGroup2.addView(childAt, 0);
                    }
                    if (view != null) {
                        // 8 is View.GONE, so the overflow button takes no width while the fit is
                        // measured.
                        view.setVisibility(8);
                    }
                    int childCount = viewGroup2.getChildCount();
                    // The total is the anchor plus every main-group child except the last, which
                    // the loops below never count or move.
                    int c3 = OverflowToolbar.measureWidth(toolbar.anchorView);
                    for (int i = 0; i < childCount - 1; i++) {
                        c3 += OverflowToolbar.measureWidth(viewGroup2.getChildAt(i));
                    }
                    if (c3 > availableWidth) {
                        if (view != null) {
                            // 0 is View.VISIBLE; once the button is shown, its width joins the
                            // total that the loop below must bring under the limit.
                            view.setVisibility(0);
                            c3 += OverflowToolbar.measureWidth(view);
                        }
                        ArrayList arrayList = new ArrayList();
                        // Children leave from the front until the total fits. With 300 available,
                        // an anchor of 48, items of 120, 120 and 120, and a button of 40, the
                        // total of 448 becomes 328 and then 208, so two items move.
                        for (int i2 = 0; i2 < childCount - 1; i2++) {
                            View childAt2 = viewGroup2.getChildAt(i2);
                            c3 -= OverflowToolbar.measureWidth(childAt2);
                            arrayList.add(childAt2);
                            if (c3 <= availableWidth) {
                                break;
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            // The moved views are removed from the main group first and then
                            // inserted one by one just before the overflow group's last child, so
                            // they keep their order and that last child stays at the end.
                            viewGroup2.removeViews(0, arrayList.size());
                            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                viewGroup.addView((View) arrayList.get(i3), viewGroup.getChildCount() - 1);
                            }
                            return;
                        }
                        return;
                    }
                    View view3 = toolbar.indicatorView;
                    // When everything fits, the show animator starts only if the indicator is
                    // VISIBLE and the animator is not already started; the hide animator is
                    // cancelled first so the two never run together.
                    if (view3 != null && view3.getVisibility() == 0 && !valueAnimator.isStarted()) {
                        toolbar.hideAnimator.cancel();
                        valueAnimator.start();
                        return;
                    }
                    return;
                }
                return;
            }
            case 14:
                ((Function1) this.target).invoke(null);
                return;
            case 15:
                ((SessionState) this.target).closed = true;
                return;
            default:
                ((WorkScheduler) this.target).queue.drain();
                return;
        }
    }
}
