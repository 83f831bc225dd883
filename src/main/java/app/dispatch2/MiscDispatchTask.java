/*
 * Runs one of twelve deferred operations, picked by an integer kind, on a target object with one
 * argument. Each instance is built with a target, a kind and an argument, then posted to an
 * executor or handler. run() casts target and argument for the chosen branch and does its work.
 * The branches cover camera image delivery, creating a GL-backed input surface, audio setup,
 * result and event dispatch, a guarded wrapper for another task, and the pruning of pending
 * capture handlers. Kinds 0 to 10 have their own branches, and every other kind reaches the
 * default branch.
 */
package app.dispatch2;

import app.audio.AudioSessionProvider;
import app.callbacks.TokenScope;
import app.camera.processing.CameraProcessor;
import app.camera.processing.SurfaceAttacher;
import app.camera.processing.TextureReleaseConsumer;
import app.devsupport.ui.AudioInitializer;
import app.dispatch.ImageCallback;
import app.dispatch.SurfaceConsumer;
import app.entry.EntryDispatcher;
import app.executor.TaskExecutor;
import app.forwarding.ForwardingListener;
import app.gl.GlUtil;
import app.health.ipc.CallbackHandler;
import app.install.Preconditions;
import app.media.MediaInfo;
import app.observer.LifecycleHost;
import app.observer.ObserverHub;
import app.observer.RequestQueue;
import app.pending.PendingCaptures;
import app.result.ResultPool;
import app.session.RecordingSource;
import app.thread.ThreadChecker;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioManager;
import android.util.Size;
import android.view.Surface;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustAdRevenue;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.createthumbnail.CreateThumbnailModule;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.protocol.SentryId;

import java.util.HashSet;
import java.util.Map;

public final class MiscDispatchTask implements Runnable {
    /**
     * Values outside 0 to 10 reach the default branch, which expects a PendingCaptures.Pending
     * target and a TotalCaptureResult argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public MiscDispatchTask(Object target, int kind, Object argument) {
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
                    ImageCallback image = (ImageCallback) this.argument;
                    RequestCallback callback = request.callback;
                    // Delivers the captured image only on the main thread and only if the callback
                    // has not been aborted.
                    ThreadChecker.checkMainThread();
                    if (!callback.aborted) {
                        // Requires the capture completion future to be done before the image is
                        // handed on.
                        Preconditions.checkState(
                                "onImageCaptured() must be called before onFinalResult()",
                                callback.captureCompletion.future.isDone());
                        callback.markComplete();
                        ThreadChecker.checkMainThread();
                        PictureRequest pictureRequest = callback.request;
                        // The image is handled on the request's executor by a CapturedImageTask of
                        // kind 0.
                        pictureRequest.getExecutor().execute(new CapturedImageTask(pictureRequest, 0, image));
                    }
                    return;
                }
            case 1:
                {
                    SurfaceAttacher attacher = (SurfaceAttacher) this.target;
                    SurfaceConsumer consumer = (SurfaceConsumer) this.argument;
                    attacher.inputCount++;
                    CameraProcessor processor = attacher.processor;
                    // The processor must be initialized and this code must run on its GL thread,
                    // because the new SurfaceTexture wraps the processor's GL texture id.
                    GlUtil.checkInitialized(processor.initialized, true);
                    GlUtil.checkGlThread(processor.glThread);
                    int textureId = processor.textureId;
                    SurfaceTexture texture = new SurfaceTexture(textureId);
                    Size resolution = consumer.resolution;
                    // Sizes the producer buffers to the consumer's resolution, so a 1920x1080
                    // consumer gets 1920x1080 frames.
                    texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                    Surface surface = new Surface(texture);
                    TaskExecutor executor = attacher.executor;
                    // Registers a ForwardingListener of kind 1 for the consumer, to run on the
                    // attacher's executor.
                    consumer.setListener(executor, new ForwardingListener(attacher, 1, consumer));
                    // The release consumer receives the texture and surface together with the
                    // attacher and consumer, and the surface is provided on the same executor.
                    consumer.provideSurface(
                            surface, executor, new TextureReleaseConsumer(attacher, consumer, texture, surface));
                    // New-frame notifications go to the attacher and are delivered through
                    // attacher.handler.
                    texture.setOnFrameAvailableListener(attacher, attacher.handler);
                    return;
                }
            case 2:
                {
                    Context context = (Context) this.target;
                    AudioInitializer initializer = (AudioInitializer) this.argument;
                    // Stores the system AudioManager in a static field before the initializer
                    // runs.
                    AudioSessionProvider.audioManager = (AudioManager) context.getSystemService("audio");
                    initializer.initialize();
                    return;
                }
            case 3:
                ActivityHandler.r((ActivityHandler) this.target, (AdjustAdRevenue) this.argument);
                return;
            case 4:
                {
                    Map.Entry entry = (Map.Entry) this.target;
                    ResultPool.Result result = (ResultPool.Result) this.argument;
                    ((TokenScope.Token) entry.getKey()).dispatch(result);
                    return;
                }
            case 5:
                ((RecordingSource.Output.Sink) this.target).accept((Surface) this.argument);
                return;
            case 6:
                {
                    EntryDispatcher.Entry entry = (EntryDispatcher.Entry) this.target;
                    int index = entry.index;
                    MediaInfo.Key key = entry.key;
                    ((EntryDispatcher) this.argument).onEntryChanged(index, key);
                    return;
                }
            case 7:
                {
                    LifecycleHost host = (LifecycleHost) this.target;
                    RequestQueue.ObserverEvent event = (RequestQueue.ObserverEvent) this.argument;
                    // Hands the event to the host's dispatcher with fixed arguments and a callback
                    // built by ObserverHub.
                    host.dispatcher.dispatchEvent(
                            event, Integer.MIN_VALUE, 3, ObserverHub.createCallback(new CallbackHandler(13)));
                    return;
                }
            case 8:
                {
                    DispatchTask2 task = (DispatchTask2) this.target;
                    SentryOptions options = (SentryOptions) this.argument;
                    // Any Throwable from the wrapped task is logged at ERROR level through the
                    // options' logger instead of being thrown to the thread that runs this task.
                    try {
                        task.run();
                    } catch (Throwable e) {
                        options.getLogger()
                                .log(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", e);
                    }
                    return;
                }
            case 9:
                ((PersistingScopeObserver) this.target).store((SentryId) this.argument, "replay.json");
                return;
            case 10:
                CreateThumbnailModule.b((Promise) this.target, (ReadableMap) this.argument);
                return;
            default:
                {
                    PendingCaptures.Pending pending = (PendingCaptures.Pending) this.target;
                    TotalCaptureResult captureResult = (TotalCaptureResult) this.argument;
                    // Completed handlers are collected into a separate set and removed after the
                    // loop, because removing them from the HashSet while iterating over it would
                    // throw ConcurrentModificationException.
                    HashSet<PendingCaptures.ResultHandler> completed = new HashSet<>();
                    HashSet<PendingCaptures.ResultHandler> handlers = pending.handlers;
                    // Handlers that report completion for this result are removed afterwards.
                    for (PendingCaptures.ResultHandler handler : handlers) {
                        if (handler.handle(captureResult)) {
                            completed.add(handler);
                        }
                    }
                    // Skips removeAll when no handler reported completion.
                    if (!completed.isEmpty()) {
                        handlers.removeAll(completed);
                    }
                    return;
                }
        }
    }
}
