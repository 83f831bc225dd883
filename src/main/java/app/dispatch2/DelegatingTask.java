/*
 * A second multi-interface adapter. Each method casts target to the type its interface needs and
 * forwards the call, so an instance is valid only through interfaces that match its target.
 * attach, invoke, onComplete and onItemClick branch on kind, so the value chosen at construction
 * decides both the behaviour and the target type those methods expect. attach covers four
 * completion paths: storing a request completer in a CompleterHolder, bridging a ListenableResult,
 * opening a camera device, and scheduling an AE precapture. The second constructor keeps only its
 * string, with kind 14.
 */
package app.dispatch2;

import imaging.OutputSurfaceRequest;

import execution.DirectExecution;

import capturesession.ConfigSnapshot;

import android.hardware.camera2.CameraDevice;
import android.os.RemoteException;

import com.ibits.react_native_in_app_review.AppReviewModule;

import media.SessionHost;
import media.SessionStub;
import media.SessionRecord;
import media.SessionDispatcher;
import media.PlayerInfo;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;

import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.widgets.VideoComposerView;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

import cameradevice.PrecaptureController;

public final class DelegatingTask implements futureadapter.FutureAdapter.Resolver, taskapi.CompletionListener,
        datasource.CmcdSession.Factory, ly.img.android.pesdk.ui.adapter.d_2.i_2, OutputSurfaceRequest.TransformationListener,
        playerutil.ListenerGroup.Event, chunks.ChunkParser.ChunkListener, futures.AsyncTransform, SessionRecord.CallbackTask,
        SessionDispatcher.Task, io.sentry.util.runtime.a_2.a_3, io.sentry.util.f_2.a_2, filtering.FilterSet.Condition {
    // selects the behaviour of methods shared by several targets
    public final int kind;
    /**
     * Its type must match both the interface method called and, for branching methods, the kind,
     * or a cast throws ClassCastException.
     */
    public final Object target;

    public DelegatingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean accepts(Object item) {
        return ((MenuToolPanel) this.target).n((ly.img.android.pesdk.ui.panels.item.A_2) item);
    }

    @Override
    public listenable.ListenableResult apply(Object input) {
        recording.RecordController controller = (recording.RecordController) this.target;
        // The input is ignored; the result is whatever future the pipeline's release returns.
        return controller.pipeline.release();
    }

    @Override
    public Object execute(SessionStub builder, SessionHost.ClientInfo printer, int indent) {
        // The single MediaEntry target is sent as a one-element list.
        return builder.dispatch(printer, collect.SingletonLists.of((playercore.MediaEntry) this.target));
    }

    @Override
    public datasource.CmcdSession create(playercore.MediaEntry request) {
        cmcd.CmcdSource config = (cmcd.CmcdSource) this.target;
        // Each created session gets a fresh random UUID as its id.
        String id2 = UUID.randomUUID().toString();
        String requestUrl = request.mediaId;
        suppliers.IndexedSupplier supplier = new suppliers.IndexedSupplier(1, config);
        int mode = config.configuration.mode;
        int transmission;
        // Modes 0 and 1 map to transmission 0 and 1. Any other mode, for example 2, logs a warning
        // and falls back to 0, which the log message calls the request-header mode.
        switch (mode) {
        case 0:
            transmission = 0;
            break;
        case 1:
            transmission = 1;
            break;
        default:
            logging.Logger.warn("CMCDConfig", "Unsupported mode: " + mode + ", fallback on MODE_REQUEST_HEADER");
            transmission = 0;
        }

        return new datasource.CmcdSession(id2, requestUrl, supplier, transmission);
    }

    @Override
    public Object attach(futureadapter.FutureAdapter.ResultSetter completer) {
        switch (this.kind) {
            case 0:
                ((CompleterHolder) this.target).requestCompleter = completer;
                return "RequestCompleteFuture";
            case 2:
                {
                    listenable.ListenableResult future = (listenable.ListenableResult) this.target;
                    // The completer goes to a ForwardingCallback with index 2 that listens on the
                    // source future, so completion is driven by that future.
                    future.addListener(new forwarding.ForwardingCallback(2, completer), DirectExecution.executor());
                    return "transformVoidFuture [" + future + "]";
                }
            case 18:
                {
                    cameradevice.CameraController controller = (cameradevice.CameraController) this.target;
                    try {
                        ConfigSnapshot snapshot = controller.attachment.collect().build();
                        // The snapshot's callbacks are copied into a new list, so adding the
                        // device callback and the OpenStateCallback does not change the snapshot.
                        // The combined callback keeps that order: snapshot callbacks, then device
                        // callback, then the open callback.
                        ArrayList list = new ArrayList<>(snapshot.stateCallbacks);
                        list.add(controller.closeHolder.deviceCallback);
                        list.add(new cameradevice.OpenStateCallback(controller, completer));
                        cameracompat.CameraOpener opener = controller.opener;
                        String cameraId = controller.cameraInfo.id;
                        executors.SerialExecutor executor = controller.executor;
                        CameraDevice.StateCallback callback = cameradevice.StateCallbacks.combine(list);
                        opener.impl.openCamera(cameraId, executor, callback);
                    } catch (cameracompat.CameraAccessFailure | SecurityException e) {
                        controller.logDebug("Unable to open camera for configAndClose: " + e.getMessage(), e);
                        completer.setError(e);
                    }
                    return "configAndCloseTask";
                }
            default:
                {
                    PrecaptureController controller = (PrecaptureController) this.target;
                    // Every kind other than 0, 2 and 18 lands here, including 14. The completer
                    // goes to a DispatchRunnable with index 10 on the controller's executor.
                    controller.executor.execute(new DispatchRunnable(controller, 10, completer));
                    return "triggerAePrecapture";
                }
        }
    }

    @Override
    public void deliver(media.ControllerCallback cameraKitGestureHandler, int gesture) throws RemoteException {
        cameraKitGestureHandler.onCommand(((SessionRecord) this.target).controller, gesture);
    }

    @Override
    public void onTransformationChanged(OutputSurfaceRequest.TransformationInfo cameraFeeder) {
        ((viewfinder.ViewfinderState) this.target).transformationInfo = cameraFeeder;
    }

    @Override
    public void invoke(Object event) {
        switch (this.kind) {
        // Kind 6 reports the render output; every other kind reports the PlayerInfo parameters, so
        // the target must match the kind.
        case 6:
            ((playercore.MediaPlayer.Listener) event).onOutputChanged(((rendering.RenderState) this.target).output);
            break;
        default:
            ((playercore.MediaPlayer.Listener) event).onParametersChanged(((PlayerInfo) this.target).parameters);
        }

    }

    @Override
    public void onChunk(long blockIndex, playerutil.ByteChunk data) {
        captions.CaptionReader.consume(blockIndex, data, ((extractor.PayloadSink) this.target).outputs);
    }

    @Override
    public Object k() {
        String value = (String) this.target;
        Charset charset = io.sentry.util.n_2.a;
        // One fixed sentinel value is first swapped for a longer fixed string. Every hyphen is
        // then removed, so 'ab-cd-ef' becomes 'abcdef'. A null target throws NullPointerException
        // at equals.
        return (value.equals("0000-0000") ? "00000000-0000-0000-0000-000000000000" : value).replace("-", "");
    }

    @Override
    public void onComplete(taskapi.PendingTask task) {
        switch (this.kind) {
        // Kind 1 passes the finished task to AppReviewModule. Any other kind cancels the stored
        // ScheduledFuture without interrupting a run already in progress.
        case 1:
            AppReviewModule.a((AppReviewModule) this.target, task);
            break;
        default:
            ((ScheduledFuture) this.target).cancel(false);
        }
    }

    @Override
    public void onItemClick(ly.img.android.pesdk.ui.adapter.a_2 item) {
        switch (this.kind) {
        // Kind 4 routes the click to the sprite duration panel, and every other kind to the video
        // composer view.
        case 4:
            SpriteDurationToolPanel.m((SpriteDurationToolPanel) this.target, item);
            break;
        default:
            VideoComposerView.v0((VideoComposerView) this.target, item);
        }
    }

    @Override
    public Object run() {
        // mkdirs returns true only if it created the directory, so an existing directory or a
        // failed creation both yield false.
        return ((File) this.target).mkdirs();
    }

    /**
     * The id argument is discarded and kind is fixed at 14. The string stored here is the target
     * that k casts and rewrites.
     */
    public DelegatingTask(io.sentry.protocol.t_2 id2, String string) {
        this.kind = 14;
        this.target = string;
    }
}
