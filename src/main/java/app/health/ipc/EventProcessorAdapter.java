/*
 * Holds an integer tag and two untyped values and acts as several callbacks: a guarded event
 * removal, an event pass keyed on SDK names, a health read-range call, an encoder start,
 * controller command and state updates, Task event forwarding and a scope binder hook. Each method
 * casts first and second to the types its creator stored, so an instance only works through the
 * interface matching its construction. Only invoke reads the tag. b makes two independent passes
 * over an event: one keyed on the event's SDK name, and one that, for JavaScript events, feeds
 * package and integration names to R1_2.d().
 */
package app.health.ipc;

import analytics.Task;

import app.purchases.callbacks.Futures;

import concurrent.ChannelSink;

import core.TransactionBinder;

import decoder.DialogEvent;

import encoder.EncoderImpl;

import media.TrackState;

import persistence.Uploader;

import remote.RemoteCall;

import request.ReadDataRangeRequest;

import service.HealthDataService;

import session.ControllerImpl;
import session.ControllerStub;
import session.PlayerInfo;
import session.SessionBinder;
import session.SessionCommand;

import sync.Guard;

import app.devsupport.ui.TaskQueue;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import io.sentry.M1_2;
import io.sentry.O_2;
import io.sentry.R1_2;
import io.sentry.a0_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.d2_2;
import io.sentry.e1_2;
import io.sentry.protocol.u_2;

import java.util.Set;

public final class EventProcessorAdapter implements RemoteCall, Guard.CriticalSection, Futures.Handler2, TaskQueue.Observer, ControllerImpl.SessionCall, ControllerStub.ControllerTask, e1_2, d2_2.c_2 {
    /**
     * Tag read only by invoke: 3 forwards a track state change, and any other value a dialog
     * event.
     */
    public final int accept;
    public final Object first;
    public final Object second;

    /**
     * Tag-5 form holding the controller and the command that dispatch sends.
     */
    public EventProcessorAdapter(ControllerImpl first, SessionCommand second) {
        this.accept = 5;
        Bundle bundle = Bundle.EMPTY;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object runGuarded() {
        Uploader uploader = (Uploader) this.first;
        Iterable events = (Iterable) this.second;
        uploader.eventStore.removeAll(events);
        return null;
    }

    /**
     * Casts second to SentryAndroidOptions, so an instance used here must have been built with
     * those options. It always returns the same event object it received.
     */
    public M1_2 b(M1_2 event) {
        d2_2 options = (SentryAndroidOptions) this.second;
        io.sentry.protocol.r_2 sdk = event.c;
        // Only two exact SDK names trigger the calls below: the java one passes origin android and
        // environment java, the native one origin android and environment native; any other name
        // leaves the event as it was.
        if (sdk != null) {
            String str = sdk.a;
            if (!str.equals("sentry.java.android.react-native")) {
                if (str.equals("sentry.native.android.react-native")) {
                    event.b("event.origin", "android");
                    event.b("event.environment", "native");
                }
            } else {
                event.b("event.origin", "android");
                event.b("event.environment", "java");
            }
        }
        io.sentry.protocol.r_2 sdkVersion = options.getSdkVersion();
        io.sentry.protocol.r_2 eventSdk = event.c;
        // Events from the JavaScript layer report the packages and integrations of the native SDK.
        if (eventSdk != null && "sentry.javascript.react-native".equals(eventSdk.a) && sdkVersion != null) {
            Set set = sdkVersion.c;
            // When the options' SDK version has no package set, the set already held by R1_2.d()
            // is iterated instead, and each name and version pair is passed to R1_2.d().b.
            if (set == null) {
                set = R1_2.d().b;
            }
            if (set != null) {
                for (u_2 sdkPackage : (Set<u_2>) set) {
                    String packageName = sdkPackage.a;
                    String version = sdkPackage.b;
                    R1_2.d().b(packageName, version);
                }
            }
            Set set2 = sdkVersion.d;
            // Integration names take the same fallback, using R1_2.d()'s a set and passing each
            // name to R1_2.d().a.
            if (set2 == null) {
                set2 = R1_2.d().a;
            }
            if (set2 != null) {
                for (String str2 : (Set<String>) set2) {
                    R1_2.d().a(str2);
                }
            }
            event.c = eventSdk;
        }
        return event;
    }

    @Override
    public void execute(IInterface iInterface, ChannelSink channelSink) throws RemoteException {
        ImageSourceViewCallable client = (ImageSourceViewCallable) this.first;
        ReadDataRangeRequest request = (ReadDataRangeRequest) this.second;
        ((HealthDataService) iInterface).readDataRange(client.getRequestContext(), request, new ReadDataRangeCallbackImpl(channelSink));
    }

    @Override
    public Object attach(Futures.Completer completer) {
        EncoderImpl encoder = (EncoderImpl) this.first;
        EncoderImpl.Request request = (EncoderImpl.Request) this.second;
        encoder.readyFuture.addListener(new EncoderImpl.StartTask(encoder, completer, request), encoder.executor);
        return "videoEncodingFuture";
    }

    @Override
    public void dispatch(SessionBinder binder, int sequence) throws RemoteException {
        ControllerImpl controller = (ControllerImpl) this.first;
        SessionCommand command = (SessionCommand) this.second;
        Bundle bundle = Bundle.EMPTY;
        binder.sendCommand(controller.stub, sequence, command.toBundle(), bundle);
    }

    @Override
    public void runOn(ControllerImpl controller) {
        controller.updateState((PlayerInfo) this.first, (PlayerInfo.Extras) this.second);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.accept) {
            case 3:
                {
                    Task.TaskCallback taskCallback = (Task.TaskCallback) this.first;
                    TrackState trackState = (TrackState) this.second;
                    ((Task) obj).onTrackStateChanged(taskCallback, trackState);
                    return;
                }
            default:
                {
                    Task.TaskCallback taskCallback2 = (Task.TaskCallback) this.first;
                    DialogEvent dialogEvent = (DialogEvent) this.second;
                    ((Task) obj).onDialogEvent(taskCallback2, dialogEvent);
                    return;
                }
        }
    }

    @Override
    public void l(O_2 scope) {
        ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) this.first;
        a0_2 transaction = (a0_2) this.second;
        scope.N(new TransactionBinder(integration, scope, transaction));
    }

    /**
     * General form: the tag must match the slot types that the intended method casts to.
     */
    public EventProcessorAdapter(Object first, int accept, Object second) {
        this.accept = accept;
        this.first = first;
        this.second = second;
    }
}
