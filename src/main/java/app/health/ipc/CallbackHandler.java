/*
 * Holds an integer tag and two untyped values and acts as whichever callback is called: a
 * capture-request builder, a health delete-range call, a capture-result waiter, a surface-info
 * listener, Task event forwarding, or a builder of a user object from two React Native maps. Each
 * method casts first and second to the types its creator stored, so an instance is usable only
 * through the interface it was built for. The tag is read only by invoke. apply, attach and
 * onInfoChanged reach into camera and pipeline objects, and l hands its result to the given scope.
 */
package app.health.ipc;

import analytics.Task;

import camera.CameraHandle;
import camera.SurfaceHandle;

import capture.CaptureEngine;

import chain.AsyncTransform;
import chain.ChainedFuture;
import chain.ImmediateFuture;

import app.purchases.callbacks.Futures;

import concurrent.ChannelSink;
import concurrent.ListenableFuture;

import core.CallbackRegistry;
import core.CaptureSpec;
import core.ConfigOption;
import core.ConfigSource;

import decoder.DecoderReuse;

import app.core.dispatch.ExecutorHub;

import media.ToastState;

import pipeline.PictureTaker;
import pipeline.PipelineState;

import processing.CaptureRequest;
import processing.Pipeline;
import processing.PipelineOwner;
import processing.PipelineRef;

import remote.RemoteCall;

import render.RenderChecks;

import request.DeleteDataRangeRequest;

import service.HealthDataService;

import source.LoadData;

import app.devsupport.ui.TaskQueue;

import view.CaptureResultCallback;
import view.PreviewState;

import android.os.IInterface;
import android.os.RemoteException;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import io.sentry.O_2;
import io.sentry.e1_2;
import io.sentry.protocol.E_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class CallbackHandler implements RemoteCall, SurfaceHandle.InfoListener, AsyncTransform, TaskQueue.Observer, Futures.Handler2, e1_2 {
    /**
     * Tag read only by invoke (3, 4, or anything else); the constructors shown set 5 or 6.
     */
    public final int accept;
    public final Object first;
    public final Object second;

    /**
     * Tag-6 form holding the camera and the callback list, the pair that attach reads.
     */
    public CallbackHandler(CameraHandle first, PreviewState previewState, ArrayList second) {
        this.accept = 6;
        this.first = first;
        this.second = second;
    }

    @Override
    public ListenableFuture apply(Object obj) {
        PictureTaker pictureTaker = (PictureTaker) this.first;
        ArrayList specs = (ArrayList) this.second;
        CaptureEngine engine = pictureTaker.engine;
        // Options that are not set keep their default values.
        ConfigSource config = ((CaptureSpec) specs.get(0)).config;
        ConfigOption qualityOption = CaptureSpec.OPTION_QUALITY;
        Object quality = 100;
        try {
            quality = config.retrieveOption(qualityOption);
        } catch (IllegalArgumentException ignored) {}
        // An option stored as null fails here with NullPointerException rather than falling back
        // to 100.
        Integer qualityValue = (Integer) quality;
        Objects.requireNonNull(qualityValue);
        int intValue = qualityValue;
        ConfigSource config2 = ((CaptureSpec) specs.get(0)).config;
        ConfigOption rotationOption = CaptureSpec.OPTION_ROTATION;
        Object rotation = 0;
        try {
            rotation = config2.retrieveOption(rotationOption);
        } catch (IllegalArgumentException ignored) {}
        Integer rotationValue = (Integer) rotation;
        Objects.requireNonNull(rotationValue);
        int intValue2 = rotationValue;
        // Example: a config with quality 90 and no rotation set gives CaptureRequest(90, 0, owner)
        // once a processor reference exists.
        PipelineRef pipelineRef = ((PipelineState) engine.state).processorRef;
        if (pipelineRef != null) {
            PipelineOwner owner = pipelineRef.owner;
            return ChainedFuture.wrap(Futures.toFuture(new CaptureRequest(intValue, intValue2, owner)));
        }
        // Without a processor reference no request can be built, so the returned future is already
        // failed instead of pending.
        Exception error = new Exception("Failed to take picture: pipeline is not ready.");
        return new ImmediateFuture.Failed<>(error);
    }

    @Override
    public void execute(IInterface iInterface, ChannelSink channelSink) throws RemoteException {
        ImageSourceViewCallable client = (ImageSourceViewCallable) this.first;
        DeleteDataRangeRequest request = (DeleteDataRangeRequest) this.second;
        ((HealthDataService) iInterface).deleteDataRange(client.getRequestContext(), request, new DeleteDataRangeCallbackImpl(channelSink));
    }

    @Override
    public Object attach(Futures.Completer completer) {
        CameraHandle camera = (CameraHandle) this.first;
        ArrayList callbacks = (ArrayList) this.second;
        CaptureResultCallback callback = new CaptureResultCallback(completer, camera);
        // The callback goes into the shared list before registration, so the list already holds it
        // by the time the camera can call it.
        callbacks.add(callback);
        ((CallbackRegistry) camera).addCallback(ExecutorHub.callbackExecutor(), callback);
        return "waitForCaptureResult";
    }

    @Override
    public void onInfoChanged(SurfaceHandle.Info info) {
        PipelineOwner owner = (PipelineOwner) this.first;
        RenderChecks.InputFormat inputFormat;
        if (((SurfaceHandle) this.second).camera.isActive() && info.isEnabled()) {
            inputFormat = RenderChecks.InputFormat.YUV;
        } else {
            inputFormat = RenderChecks.InputFormat.DEFAULT;
        }
        Pipeline pipeline = owner.pipeline;
        // The initialization and GL-thread checks run before any write to the pipeline's format.
        RenderChecks.checkInitialized(pipeline.initialized, true);
        RenderChecks.checkThread(pipeline.glThread);
        // Reconfigures only on a real change, so repeated notices carrying the same state leave
        // the pipeline alone.
        if (pipeline.inputFormat != inputFormat) {
            pipeline.inputFormat = inputFormat;
            pipeline.reconfigure(pipeline.config);
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.accept) {
            case 3:
                {
                    Task.TaskCallback taskCallback = (Task.TaskCallback) this.first;
                    String name = (String) this.second;
                    ((Task) obj).onDecoderReleased(taskCallback, name);
                    return;
                }
            case 4:
                {
                    Task.TaskCallback taskCallback = (Task.TaskCallback) this.first;
                    LoadData loadData = (LoadData) this.second;
                    ((Task) obj).onLoadData(taskCallback, loadData);
                    return;
                }
            // Any other tag, including the 5 set by the three-argument constructor, forwards a
            // format change.
            default:
                {
                    Task.TaskCallback taskCallback = (Task.TaskCallback) this.first;
                    ToastState format = (ToastState) this.second;
                    ((Task) obj).onFormatChanged(taskCallback, format);
                    return;
                }
        }
    }

    @Override
    public void l(O_2 scope) {
        ReadableMap readableMap = (ReadableMap) this.first;
        ReadableMap readableMap2 = (ReadableMap) this.second;
        // When both maps are null, null is passed to scope.f instead of a user object.
        if (readableMap != null || readableMap2 != null) {
            E_2 user = new E_2();
            // Keys missing from the first map leave the matching user fields unset; a map holding
            // only email fills only that field.
            if (readableMap != null) {
                if (readableMap.hasKey("email")) {
                    user.a = readableMap.getString("email");
                }
                if (readableMap.hasKey("id")) {
                    user.b = readableMap.getString("id");
                }
                if (readableMap.hasKey("username")) {
                    user.c = readableMap.getString("username");
                }
                if (readableMap.hasKey("ip_address")) {
                    user.d = readableMap.getString("ip_address");
                }
                if (readableMap.hasKey("geo")) {
                    // A geo key whose nested map is null is skipped, and no geo object is
                    // attached.
                    ReadableMap map = readableMap.getMap("geo");
                    if (map != null) {
                        io.sentry.protocol.i_2 geo = new io.sentry.protocol.i_2();
                        if (map.hasKey("city")) {
                            geo.a = map.getString("city");
                        }
                        if (map.hasKey("country_code")) {
                            geo.b = map.getString("country_code");
                        }
                        if (map.hasKey("region")) {
                            geo.c = map.getString("region");
                        }
                        user.f = geo;
                    }
                }
            }
            if (readableMap2 != null) {
                // Only entries whose string value is non-null are copied; {a:"1", b:null} yields a
                // one-entry map.
                HashMap hashMap = new HashMap<>();
                ReadableMapKeySetIterator keySetIterator = readableMap2.keySetIterator();
                while (keySetIterator.hasNextKey()) {
                    String nextKey = keySetIterator.nextKey();
                    String string = readableMap2.getString(nextKey);
                    if (string != null) {
                        hashMap.put(nextKey, string);
                    }
                }
                user.g = io.sentry.util.b_2.a(hashMap);
            }
            scope.f(user);
        } else {
            scope.f(null);
        }
    }

    /**
     * Builds the tag-5 form, which invoke sends down its format-changed path.
     */
    public CallbackHandler(Task.TaskCallback first, ToastState second, DecoderReuse reuse) {
        this.accept = 5;
        this.first = first;
        this.second = second;
    }

    /**
     * General form: the tag must match the slot types that the intended method casts to.
     */
    public CallbackHandler(Object first, int accept, Object second) {
        this.accept = accept;
        this.first = first;
        this.second = second;
    }
}
