/*
 * Holds an integer tag and two untyped values and acts as whichever of its callbacks is called: a
 * guarded event-store load, a BLE error forwarder, a session task wrapper, a health changes-token
 * call, a controller dispatch, an image relay and a position-change forwarder. Each method casts
 * first and second to what its creator stored, so an instance works only through the matching
 * interface. Only dispatch reads the tag. The single constructor leaves it to the caller to pair
 * the tag with the slot types.
 */
package app.health.ipc;

import bluetooth.ErrorCallback;

import collect.CueProvider;
import collect.EmptyCues;

import concurrent.ChannelSink;
import concurrent.FutureUtils;
import concurrent.ListenableFuture;

import core.ImageSource;

import functions.EventConsumer;

import media.BundleList;
import media.MediaEntry;
import media.PlayerControl;

import persistence.Uploader;

import remote.RemoteCall;

import request.ChangesTokenRequest;

import service.HealthDataService;

import session.ControllerImpl;
import session.ControllerStub;
import session.ObserverHub;
import session.PlayerInfo;
import session.SessionBinder;
import session.SessionCore;
import session.SessionHost;
import session.StatusResult;

import store.EventRecord;

import sync.Guard;

import transform.ResultTransform;

import util.AsyncUtil;
import app.devsupport.ui.TaskQueue;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

import androidx.health.platform.client.proto.r0_2;

import com.bleplx.adapter.BleModule;

import java.util.List;

public final class ComposedAdapter implements RemoteCall, ImageSource.Listener, EventConsumer, Guard.CriticalSection, ControllerImpl.SessionCall, TaskQueue.Observer, ObserverHub.SessionTask {
    /**
     * Tag read only by dispatch: 4 sends media items, and any other value sets a surface.
     */
    public final int accept;
    public final Object first;
    public final Object second;

    public ComposedAdapter(Object first, int accept, Object second) {
        this.accept = accept;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object runGuarded() {
        Uploader uploader = (Uploader) this.first;
        EventRecord record = (EventRecord) this.second;
        return uploader.eventStore.loadAll(record);
    }

    @Override
    public void accept(Object obj) {
        BleModule.I((BleModule) this.first, (ErrorCallback) this.second, (Throwable) obj);
    }

    @Override
    public Object handle(SessionCore sessionCore, SessionHost.Controller controller, int sequence) {
        ObserverHub.SessionTask task = (ObserverHub.SessionTask) this.first;
        ObserverHub.ResultHandler resultHandler = (ObserverHub.ResultHandler) this.second;
        if (sessionCore.isReleased()) {
            return FutureUtils.immediateFuture(new StatusResult(-100));
        }
        return AsyncUtil.transformAsync((ListenableFuture) task.handle(sessionCore, controller, sequence), new ResultTransform(sessionCore, controller, resultHandler));
    }

    @Override
    public void execute(IInterface iInterface, ChannelSink channelSink) throws RemoteException {
        ImageSourceViewCallable client = (ImageSourceViewCallable) this.first;
        r0_2 proto = (r0_2) this.second;
        ((HealthDataService) iInterface).getChangesToken(client.getRequestContext(), new ChangesTokenRequest(proto), new GetChangesTokenCallbackImpl(channelSink));
    }

    @Override
    public void dispatch(SessionBinder binder, int sequence) throws RemoteException {
        int type = this.accept;
        Object value = this.second;
        ControllerImpl controller = (ControllerImpl) this.first;
        switch (type) {
            case 4:
                {
                    List list = (List) value;
                    ControllerStub stub = controller.stub;
                    CueProvider.Shared shared = CueProvider.SHARED;
                    CueProvider.Builder builder = new CueProvider.Builder<>();
                    // Entries are converted in list order with toBundle(true); an empty list still
                    // sends an empty bundle list.
                    for (int i = 0; i < list.size(); i++) {
                        builder.add(((MediaEntry) list.get(i)).toBundle(true));
                    }
                    EmptyCues bundles = builder.build();
                    binder.sendItems(stub, sequence, new BundleList(bundles));
                    return;
                }
            default:
                {
                    Surface surface = (Surface) value;
                    binder.setSurface(controller.stub, sequence, surface);
                    return;
                }
        }
    }

    @Override
    public void onImageAvailable(ImageSource source) {
        androidx.camera.core.f_2 image = (androidx.camera.core.f_2) this.first;
        ImageSource.Listener listener = (ImageSource.Listener) this.second;
        listener.onImageAvailable(image);
    }

    @Override
    public void invoke(Object obj) {
        PlayerInfo playerInfo = (PlayerInfo) this.first;
        Integer reason = (Integer) this.second;
        PlayerControl.CommandResult listener = (PlayerControl.CommandResult) obj;
        PlayerControl.PositionInfo oldPosition = playerInfo.oldPosition;
        PlayerControl.PositionInfo newPosition = playerInfo.newPosition;
        listener.onPositionChanged(reason, oldPosition, newPosition);
    }
}
