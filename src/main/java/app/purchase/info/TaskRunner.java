/*
 * Runnable that runs one of fifteen small actions on its target, chosen by kind. Each branch casts
 * the target to the type it needs. Any throwable from a branch, checked or not, leaves run
 * unchanged.
 */
package app.purchase.info;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustInstance;

import app.camera.processing.FrameProcessor;
import app.compat.SheetController;
import async.ResultCallback;
import edit.EditStep;
import editor.EditorState;
import lang.UnitValue;
import scheduler.Job;
import reflect.typetoken.ViewUpdater;

import kotlin.Lazy;

public final class TaskRunner implements Runnable {
    public final int kind;
    /**
     * Must match the type the kind's branch casts to, or run fails with ClassCastException.
     */
    public final Object target;

    public TaskRunner(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    ((ResponseCallback) this.target).invoke();
                    return;
                case 1:
                    SheetController sheetController = (SheetController) this.target;
                    sheetController.host.onClose.invoke();
                    return;
                case 2:
                    FrameProcessor frameProcessor = (FrameProcessor) this.target;
                    // Stop is called only when the processor isn't already stopped, so running
                    // this twice stops it once.
                    if (!frameProcessor.stopped) {
                        frameProcessor.stop();
                        return;
                    }
                    return;
                case 3:
                    // The target itself is thrown, so a Throwable can be scheduled to surface on
                    // the thread that runs this task.
                    throw ((Throwable) this.target);
                case 4:
                    ((ViewUpdater) this.target).update();
                    return;
                case 5:
                    ((Activity) this.target).getWindow().addFlags(128);
                    return;
                case 6:
                    androidx.media3.exoplayer.a_2 receiverHolder = (androidx.media3.exoplayer.a_2) this.target;
                    receiverHolder.a.unregisterReceiver(receiverHolder.b);
                    return;
                case 7:
                    ActivityHandler.u((ActivityHandler) this.target);
                    return;
                case 8:
                    AdjustInstance.c((Context) this.target);
                    return;
                case 9:
                    ((ResultCallback) this.target).deliver(null);
                    return;
                case 10:
                    ((Job) this.target).start();
                    return;
                case 11:
                    io.sentry.android.core.performance.d_2 metrics = (io.sentry.android.core.performance.d_2) this.target;
                    // Runs only when m reads 0. After that, h and i are each released only when
                    // set and flagged, and are then nulled, so a later run will not release them
                    // again.
                    if (metrics.m.get() == 0) {
                        metrics.b = false;
                        io.sentry.android.core.l_2 tracker = metrics.h;
                        if (tracker != null && tracker.i.get()) {
                            metrics.h.close();
                            metrics.h = null;
                        }
                        io.sentry.android.core.c_2 handler = metrics.i;
                        if (handler != null && handler.i) {
                            handler.a(true);
                            metrics.i = null;
                            return;
                        }
                        return;
                    }
                    return;
                case 12:
                    final io.sentry.android.replay.screenshot.d_2 recorder = (io.sentry.android.replay.screenshot.d_2) this.target;
                    // The first check avoids locking when g is already recycled. The second check,
                    // inside the lock on g, covers another thread recycling it in between.
                    if (!recorder.g.isRecycled()) {
                        synchronized (recorder.g) {
                            if (!recorder.g.isRecycled()) {
                                recorder.g.recycle();
                            }
                            UnitValue unit = UnitValue.INSTANCE;
                        }
                    }
                    // The lazy f bitmap is recycled only if it isn't already recycled.
                    if (!((Bitmap) ((Lazy) recorder.f).getValue()).isRecycled()) {
                        ((Bitmap) ((Lazy) recorder.f).getValue()).recycle();
                        return;
                    }
                    return;
                case 13:
                    PendingAction pendingAction = (PendingAction) this.target;
                    int counter = EditorState.counter;
                    pendingAction.invoke();
                    return;
                default:
                    EditStep step = (EditStep) this.target;
                    // The step is passed itself as the argument to apply.
                    step.apply(step);
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrown through sneakyThrow so checked throwables, such as the one from kind 3,
            // keep their type instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable propagates. The
        // return type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
