/*
 * Holds an integer tag and two untyped values and acts as several callbacks: a guarded
 * pending-event query, a BLE message forwarder, an identity check on the current a0_2 value, a
 * health insert-data call and a screen-flash start. Each method casts first and second to the
 * types its creator stored. Only c reads the tag, and it uses the tag to pick what current is
 * compared against.
 */
package app.health.ipc;

import bluetooth.DeviceCallback;

import app.purchases.callbacks.Futures;

import concurrent.ChannelSink;

import app.core.dispatch.ExecutorHub;

import flash.FlashControl;

import functions.EventConsumer;

import jobs.MultiRunnable;

import persistence.Uploader;

import remote.RemoteCall;

import request.InsertDataRequest;

import scan.MessageEvent;

import service.HealthDataService;

import store.EventRecord;

import sync.Guard;

import android.os.IInterface;
import android.os.RemoteException;

import com.bleplx.adapter.BleModule;

import io.sentry.O_2;
import io.sentry.a0_2;
import io.sentry.c1_2;

import java.util.concurrent.atomic.AtomicReference;

public final class DispatchAdapter implements RemoteCall, EventConsumer, Guard.CriticalSection, c1_2.c_2, Futures.Handler2 {
    public final int accept;
    public final Object first;
    public final Object second;

    public DispatchAdapter(Object first, int accept, Object second) {
        this.accept = accept;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object runGuarded() {
        Uploader uploader = (Uploader) this.first;
        EventRecord record = (EventRecord) this.second;
        return uploader.eventStore.queryPending(record);
    }

    @Override
    public void accept(Object obj) {
        BleModule.a((BleModule) this.first, (DeviceCallback) this.second, (MessageEvent) obj);
    }

    @Override
    public void c(a0_2 current) {
        switch (this.accept) {
            case 3:
                {
                    a0_2 expected = (a0_2) this.first;
                    O_2 scope = (O_2) this.second;
                    // Compares references, so an equal but distinct object does not match.
                    if (current == expected) {
                        scope.z();
                    }
                    return;
                }
            default:
                {
                    io.sentry.android.core.internal.gestures.c_2 tracker = (io.sentry.android.core.internal.gestures.c_2) this.first;
                    O_2 scope = (O_2) this.second;
                    if (current == tracker.e) {
                        scope.z();
                    }
                    return;
                }
        }
    }

    @Override
    public void execute(IInterface iInterface, ChannelSink channelSink) throws RemoteException {
        ImageSourceViewCallable client = (ImageSourceViewCallable) this.first;
        InsertDataRequest request = (InsertDataRequest) this.second;
        ((HealthDataService) iInterface).insertData(client.getRequestContext(), request, new InsertDataCallbackImpl(channelSink));
    }

    @Override
    public Object attach(Futures.Completer completer) {
        FlashControl.ScreenFlashStep step = (FlashControl.ScreenFlashStep) this.first;
        AtomicReference reference = (AtomicReference) this.second;
        ExecutorHub.taskExecutor().execute(new MultiRunnable(step, reference, completer, 6));
        return "OnScreenFlashStart";
    }
}
