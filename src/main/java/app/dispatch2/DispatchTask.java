/*
 * Runs one of fourteen deferred operations, picked by an integer kind, on a target object with one
 * argument, so a single Runnable type can carry many small callbacks to an executor or handler.
 * The constructor only stores the three values. run() casts target and argument to the types the
 * chosen branch expects and then does that branch's work. Kinds 0 to 12 each have their own
 * branch, and every other kind falls to the default branch. Only the branch for kind 1 takes a
 * lock; every other branch relies on whatever thread runs the task.
 */
package app.dispatch2;

import app.callbacks.CallbackEntry;
import app.callbacks.CallbackGroup;
import app.callbacks.DeliveryResult;
import app.camera.CameraSession;
import app.camera.processing.SurfaceAttacher;
import app.camera.processing.SurfaceReleaseConsumer;
import app.contacts.ContactsRequest;
import app.contactsdata.ContactsHolder;
import app.devsupport.ui.AudioConstants;
import app.devsupport.ui.AudioSessionHolder;
import app.devsupport.ui.AudioWorker;
import app.dialog.DialogManager;
import app.dispatch.BitmapLruCache;
import app.dispatch.CompletionSource;
import app.dispatch.DispatchRunnable3;
import app.entry.EntryDispatcher;
import app.install.Preconditions;
import app.io.FileUtils;
import app.session.MediaSession2;
import app.session.SessionListener;
import app.thread.ThreadChecker;
import app.url.UrlLoader;
import app.util.Transform;

import android.content.ContentResolver;
import android.database.Cursor;
import android.hardware.camera2.CameraCaptureSession;
import android.provider.ContactsContract;
import android.view.Surface;

import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.devloading.DevLoadingModule;

import io.sentry.cache.PersistingScopeObserver;

import java.io.File;
import java.util.Map;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 12 reaches the default branch, which
     * expects a DialogManagerHolder target and an Exception argument.
     */
    public final int kind;
    /**
     * Typed only by the cast in the chosen branch, so a target that does not match the kind fails
     * with ClassCastException when run() executes, not when the task is built.
     */
    public final Object target;
    public final Object argument;

    /**
     * Parameters come in the order target, kind, argument, which differs from the field order.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Each kind runs a different deferred task on target with argument.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    CaptureRequest2 request = (CaptureRequest2) this.target;
                    CompletionSource.Result result = (CompletionSource.Result) this.argument;
                    RequestCallback callback = request.callback;
                    // Must run on the main thread, and an aborted callback skips delivery
                    // entirely.
                    ThreadChecker.checkMainThread();
                    if (!callback.aborted) {
                        // Delivery of the final result requires the capture completion future to
                        // be done already; if it is not, the check fails and nothing is handed on.
                        Preconditions.checkState(
                                "onImageCaptured() must be called before onFinalResult()",
                                callback.captureCompletion.future.isDone());
                        // Marks the callback complete before handing off, then runs the result on
                        // the request's own executor instead of the main thread.
                        callback.markComplete();
                        PictureRequest pictureRequest = callback.request;
                        pictureRequest.getExecutor().execute(new FinalResultTask(pictureRequest, 0, result));
                    }
                    return;
                }
            case 1:
                {
                    CallbackGroup group = (CallbackGroup) this.target;
                    CallbackEntry entry = (CallbackEntry) this.argument;
                    // Holding group.lock makes the removal and the emptiness check one step for
                    // other code that holds the same lock.
                    synchronized (group.lock) {
                        group.entries.remove(entry);
                        // Removing the last entry completes the completer with null and clears
                        // both completer and future.
                        if (group.entries.isEmpty()) {
                            group.completer.complete(null);
                            group.completer = null;
                            group.future = null;
                        }
                    }
                    return;
                }
            case 2:
                {
                    SurfaceAttacher attacher = (SurfaceAttacher) this.target;
                    BitmapLruCache output = (BitmapLruCache) this.argument;
                    // Obtains the output's surface on the attacher's executor, with a release
                    // consumer that holds both attacher and output.
                    Surface surface = output.getSurface(attacher.executor, new SurfaceReleaseConsumer(attacher, output));
                    attacher.processor.registerOutputSurface(surface);
                    // Records the surface per output after it has been registered with the
                    // processor.
                    attacher.outputSurfaces.put(output, surface);
                    return;
                }
            case 3:
                {
                    ContactsRequest request = (ContactsRequest) this.target;
                    Promise promise = (Promise) this.argument;
                    ContentResolver contentResolver = request.getContext().getContentResolver();
                    Object holder = ContactsHolder.instance;
                    // try-with-resources closes the cursor. If the query returns null, getCount
                    // throws NullPointerException, which the catch turns into a rejection, as it
                    // does with any other exception from the query.
                    try (Cursor cursor = contentResolver.query(
                            ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
                        // Resolves with the number of contact rows, because the query has no
                        // projection, selection or sort.
                        promise.resolve(cursor.getCount());
                    } catch (Exception e) {
                        promise.reject(e);
                    }
                    return;
                }
            case 4:
                {
                    AudioSessionHolder holder = (AudioSessionHolder) this.target;
                    // Applies the transform to the current state, stores the new state back on the
                    // holder, and passes that same value to the posted task.
                    Object state = holder.state = ((Transform) this.argument).apply(holder.state);
                    DispatchRunnable3 task = new DispatchRunnable3(holder, 3, state);
                    AudioWorker worker = holder.worker;
                    // Posts only while the worker's looper thread is alive; otherwise the state is
                    // still updated but nothing is posted.
                    if (worker.getLooper().getThread().isAlive()) {
                        worker.post(task);
                    }
                    return;
                }
            case 5:
                {
                    MediaSession2 session = (MediaSession2) this.target;
                    SessionListener listener = (SessionListener) this.argument;
                    session.listeners.remove(listener);
                    return;
                }
            case 6:
                {
                    EntryDispatcher.Entry entry = (EntryDispatcher.Entry) this.target;
                    ((EntryDispatcher) this.argument).onEntry(entry.index, entry.key);
                    return;
                }
            case 7:
                {
                    File directory = (File) this.target;
                    io.sentry.android.replay.capture.a_2 strategy =
                            (io.sentry.android.replay.capture.g_2) this.argument;
                    // Deletes the directory before calling the argument with -1.
                    FileUtils.delete(directory);
                    strategy.c(-1);
                    return;
                }
            case 8:
                ((PersistingScopeObserver) this.target).store((Map) this.argument, "extras.json");
                return;
            case 9:
                DevLoadingModule.a((DevLoadingModule) this.target, (String) this.argument);
                return;
            case 10:
                {
                    UrlLoader.Task task = (UrlLoader.Task) this.target;
                    String message = (String) this.argument;
                    UrlLoader loader = task.loader;
                    // Reads the loader's URL when the task runs, not when it was created.
                    loader.dispatchMessage(message, loader.getUrl());
                    return;
                }
            case 11:
                ((DeliveryResult.Listener) this.target).onComplete((DeliveryResult) this.argument);
                return;
            case 12:
                {
                    CameraSession.CameraSessionCallback callback = (CameraSession.CameraSessionCallback) this.target;
                    CameraCaptureSession session = (CameraCaptureSession) this.argument;
                    // Forwards the ready capture session to the callback's state callback.
                    callback.stateCallback.onReady(session);
                    return;
                }
            default:
                {
                    DialogManager.DialogManagerHolder holder = (DialogManager.DialogManagerHolder) this.target;
                    Exception error = (Exception) this.argument;
                    DialogManager manager = holder.manager;
                    int value = AudioConstants.VALUE;
                    // Looks up the manager through the holder at run time and shows the exception.
                    manager.showError(error);
                    return;
                }
        }
    }
}
