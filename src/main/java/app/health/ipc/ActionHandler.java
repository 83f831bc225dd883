/*
 * Bundles an integer tag and two untyped values into one object that can act as any of several
 * unrelated callbacks: a health permission call, a rebuild of media overrides, an extractor
 * factory, a camera surface hand-off, event forwarding and review completion. Each interface
 * method casts first and second to the types its own caller stored, so an instance only works
 * through the interface that matches how it was built. The tag is read only by invoke, where it
 * picks which event to forward. All three fields are final, and each method only reads them and
 * forwards to the objects they hold.
 */
package app.health.ipc;

import analytics.Task;

import camera.CameraLog;

import collect.KeyedValues;

import collections.IterableConversions;
import collections.IterableSizes;

import app.purchases.callbacks.Futures;

import concurrent.ChannelSink;

import decoder.DecoderReuse;

import app.core.dispatch.ExecutorHub;

import extractor.Extractor;
import extractor.ExtractorFactory;

import media.CryptoInfo;
import media.GroupOverride;
import media.MediaGroup;
import media.PlayerControl;
import media.ToastState;

import parser.ParsingExtractor;

import processing.ResultForwarder;

import remote.RemoteCall;

import request.RequestContext;

import review.ReviewContext;

import service.HealthDataService;

import session.ObserverHub;
import session.PlayerInfo;
import session.PlayerStopper;

import source.ExtractorProvider;

import tasks.CompletionListener;
import tasks.PendingTask;

import util.Consumer2;
import app.devsupport.ui.TaskQueue;

import view.TextureViewImpl;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

import androidx.health.platform.client.permission.Permission;
import androidx.health.platform.client.proto.j0_2;

import com.ibits.react_native_in_app_review.AppReviewModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ActionHandler implements RemoteCall, CompletionListener, TaskQueue.Observer, Futures.Handler2, Consumer2, ExtractorFactory {
    /**
     * Read only by invoke: 2 and 3 route to Task events, and any other value routes to the player
     * value listener.
     */
    public final int type;
    /**
     * Untyped slot cast anew on each call; the creator must store the type that the eventual
     * method casts to, or that cast throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    /**
     * Builds the tag-3 form, which invoke turns into an input-format-changed event.
     */
    public ActionHandler(Task.TaskCallback first, ToastState second, DecoderReuse reuse) {
        type = 3;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object obj) {
        ObserverHub hub = (ObserverHub) this.first;
        CryptoInfo cryptoInfo = (CryptoInfo) this.second;
        PlayerStopper playerStopper = (PlayerStopper) obj;
        // With no overrides, the original info reaches the stopper untouched and no builder is
        // created.
        KeyedValues<MediaGroup, GroupOverride> overrides = cryptoInfo.overrides;
        if (!overrides.isEmpty()) {
            CryptoInfo.Builder builder = cryptoInfo.toBuilder().clearOverrides();
            Iterator iterator = overrides.valueCollection().iterate();
            while (iterator.hasNext()) {
                GroupOverride override = (GroupOverride) iterator.next();
                MediaGroup group = override.group;
                // Re-bind each override to the group currently known under the same id.
                MediaGroup current = (MediaGroup) hub.impl.groupsById.get(group.id);
                // Rebinding needs a group under the same id with the same length; for example, an
                // override on a two-entry group whose id now maps to a three-entry group, or to
                // nothing, is copied over unchanged.
                if (current == null || override.group.length != current.length) {
                    builder.addOverride(override);
                } else {
                    builder.addOverride(new GroupOverride(current, override.indices));
                }
            }
            cryptoInfo = builder.build();
        }
        playerStopper.update(cryptoInfo);
    }

    @Override
    public void execute(IInterface iInterface, ChannelSink channelSink) throws RemoteException {
        ImageSourceViewCallable client = (ImageSourceViewCallable) this.first;
        Set permissions = (Set) this.second;
        HealthDataService healthService = (HealthDataService) iInterface;
        RequestContext context = client.getRequestContext();
        Iterable iterable = (Iterable) permissions;
        // Presizes the list to the collection's size when that is known, else to 10; three
        // permissions give capacity 3.
        ArrayList list = new ArrayList<>(IterableSizes.collectionSizeOrDefault(iterable, 10));
        for (j0_2 proto : (Iterable<j0_2>) iterable) {
            list.add(new Permission(proto));
        }
        healthService.filterGrantedPermissions(context, IterableConversions.toSet(list), new FilterGrantedPermissionsCallbackImpl(channelSink));
    }

    @Override
    public Extractor[] createExtractors() {
        ExtractorProvider provider = (ExtractorProvider) this.first;
        ToastState format = (ToastState) this.second;
        return new Extractor[]{provider.parserFactory.supportsFormat(format) ? new ParsingExtractor(provider.parserFactory.create(format), null) : new ExtractorProvider.FallbackExtractor(format)};
    }

    @Override
    public Object attach(Futures.Completer completer) {
        TextureViewImpl view = (TextureViewImpl) this.first;
        Surface surface = (Surface) this.second;
        CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
        view.surfaceRequest.provideSurface(surface, ExecutorHub.callbackExecutor(), new ResultForwarder(2, completer));
        return "provideSurface[request=" + view.surfaceRequest + " surface=" + surface + "]";
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 2:
                {
                    Task.TaskCallback taskCallback = (Task.TaskCallback) this.first;
                    String name = (String) this.second;
                    ((Task) obj).onDecoderInitialized(taskCallback, name);
                    return;
                }
            case 3:
                {
                    Task.TaskCallback taskCallback = (Task.TaskCallback) this.first;
                    ToastState format = (ToastState) this.second;
                    ((Task) obj).onInputFormatChanged(taskCallback, format);
                    return;
                }
            default:
                {
                    // Any other tag lands here, so the slots must hold PlayerInfo and Integer; the
                    // listener also gets the enabled flag read from the player info at call time.
                    PlayerInfo playerInfo = (PlayerInfo) this.first;
                    Integer value = (Integer) this.second;
                    PlayerControl.CommandResult listener = (PlayerControl.CommandResult) obj;
                    boolean enabled = playerInfo.enabled;
                    listener.onValueChanged(value, enabled);
                    return;
                }
        }
    }

    @Override
    public void onComplete(PendingTask task) {
        AppReviewModule.b((AppReviewModule) this.first, (ReviewContext) this.second, task);
    }

    /**
     * Builds the tag-2 form used for decoder-initialized events; only the callback and the name
     * are stored.
     */
    public ActionHandler(Task.TaskCallback first, String second, long timestamp, long duration) {
        type = 2;
        this.first = first;
        this.second = second;
    }

    /**
     * General form: the caller must pair the tag with slot types that the intended interface
     * method casts to.
     */
    public ActionHandler(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
