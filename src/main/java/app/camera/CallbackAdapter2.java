/*
 * Adapts one object to eight callback interfaces. The constructor's target and argument carry
 * whatever each callback needs, and each method casts both fields to the types it expects and
 * forwards to them. Only handle reads kind, so every other callback relies on the adapter having
 * been built with matching target and argument types; a mismatch fails with a ClassCastException
 * when the callback fires. SessionHolder.Builder.create uses kind 0 as a point visitor, and the
 * four-argument constructor sets kind 7 for the recent-root branch of handle.
 */
package app.camera;

import analytics.Loader;
import analytics.Task;

import app.callbacks.ImageSource;
import app.callbacks.TouchEvent;

import app.concurrent.CompletionListener;
import app.concurrent.TaskResult;

import app.devsupport.ui.TaskQueue;

import app.dispatch2.ImageSourceWrapper;

import app.purchases.callbacks.Futures;

import cameracontrol.CaptureSession;

import chains.Callback2;
import chains.TimeoutCompleter;

import dispatcher.Dispatcher;

import futures.FutureHelpers;
import futures.ListenableFuture;
import futures.ResultFuture;
import futures.SettableResult;

import lists.CueProvider;
import lists.EmptyCues;
import lists.EmptyMapping;
import lists.ReadOnlyListIterator;

import media.FlagSet;
import media.MediaEntry;
import media.MediaInfo;
import media.PlayerControl;

import session.BitmapLruCache;
import session.CommandSpec;
import session.EventStore;
import session.LifecycleHost;
import session.ObserverHub;
import session.QueryParams;
import session.RequestQueue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackAdapter2 implements TouchEvent.PointVisitor, Futures.Handler2, ImageSource.Listener, Dispatcher.Callback, CompletionListener, TaskQueue.EventHandler, ObserverHub.Handler, Callback2 {
    /**
     * Selects the branch in handle: 7 serves the recent-root request and any other value forwards
     * a command. The other callbacks ignore it.
     */
    public final int kind;
    /**
     * Target and argument are payloads whose types depend entirely on which callback the adapter
     * is used as.
     */
    public final Object target;
    public final Object argument;

    /**
     * Parameter order is target, kind, argument, which is not the field order, so callers must
     * pass the payloads in this order.
     */
    public CallbackAdapter2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public void visit(TouchEvent.TouchPoint touchPoint) {
        // Target must be a SessionHolder.Builder and argument the event being visited. Each point
        // is inserted with the priority and value that the source event reports for that point.
        SessionHolder.Builder builder = (SessionHolder.Builder) this.target;
        TouchEvent touchEvent = (TouchEvent) this.argument;
        builder.state.insert(touchPoint, touchEvent.getPriority(touchPoint), touchEvent.retrieve(touchPoint));
    }

    @Override
    public ListenableFuture apply(Object obj) {
        CaptureSession.Holder holder = (CaptureSession.Holder) this.target;
        Futures.Signal signal = (Futures.Signal) this.argument;
        // Wraps the signal in a completer that times out after 3 seconds (3000 ms) on the holder's
        // executor, and returns it as a future.
        return Futures.getFuture(new TimeoutCompleter(signal, holder.executor, TimeUnit.SECONDS.toMillis(3L)));
    }

    @Override
    public Object handle(LifecycleHost lifecycleHost, RequestQueue.Caller caller, int i) {
        // Kind 7 answers a request for the recent root. Every other kind dispatches the stored
        // command with the stored extras.
        switch (this.kind) {
            case 7:
                String str = (String) this.target;
                QueryParams params = (QueryParams) this.argument;
                BitmapLruCache bitmapLruCache = (BitmapLruCache) lifecycleHost;
                bitmapLruCache.getClass();
                // Only the recent-root parent id is served; any other id is passed to
                // rejectCaller.
                if (!Objects.equals(str, "androidx.media3.session.recent.root")) {
                    bitmapLruCache.rejectCaller(caller);
                    throw null;
                }
                ResultFuture result;
                // When no recent root is configured, the result is an immediately completed error
                // result with code -6.
                if (bitmapLruCache.library.recentRoot != null) {
                    if (bitmapLruCache.player.getPlaybackState() == 1) {
                        new SettableResult<>();
                        if (bitmapLruCache.released) {
                            bitmapLruCache.getHandler().getClass();
                        }
                        throw null;
                    }
                    // Builds the single placeholder item returned for the recent root.
                    MediaEntry.ClippingConfig.Builder clippingBuilder = new MediaEntry.ClippingConfig.Builder();
                    EmptyMapping emptyMapping = EmptyMapping.EMPTY;
                    CueProvider.Itr emptyIterator = CueProvider.EMPTY_ITERATOR;
                    EmptyCues emptyCues = EmptyCues.EMPTY;
                    List list = Collections.EMPTY_LIST;
                    EmptyCues otherCues = EmptyCues.EMPTY;
                    MediaEntry.LiveSettings.Builder liveBuilder = new MediaEntry.LiveSettings.Builder();
                    MediaEntry.RequestMetadata requestMetadata = MediaEntry.RequestMetadata.EMPTY;
                    MediaInfo.Builder infoBuilder = new MediaInfo.Builder();
                    infoBuilder.browsable = Boolean.FALSE;
                    infoBuilder.playable = Boolean.TRUE;
                    MediaInfo info = new MediaInfo(infoBuilder);
                    CueProvider cueProvider = CueProvider.of(new MediaEntry("androidx.media3.session.recent.item", new MediaEntry.ClippingProperties(clippingBuilder), null, new MediaEntry.LiveSettings(liveBuilder), info, requestMetadata));
                    String rootId = EventStore.ROOT_ID;
                    // Every entry passes EventStore.validate before the list is copied into the
                    // result.
                    ReadOnlyListIterator listIterator = cueProvider.listIterator(0);
                    while (listIterator.hasNext()) {
                        EventStore.validate((MediaEntry) listIterator.next());
                    }
                    // Result code 0, the current elapsed-realtime timestamp, the caller's params
                    // and an immutable copy of the list, completed immediately.
                    result = FutureHelpers.immediate(new EventStore<>(0, SystemClock.elapsedRealtime(), params, null, CueProvider.copyOf(cueProvider), 3));
                } else {
                    result = FutureHelpers.immediate(EventStore.ofError(-6));
                }
                return result;
            default:
                // On this path, target must be a CommandSpec and argument a Bundle.
                return lifecycleHost.dispatchCommand(caller, (CommandSpec) this.target, (Bundle) this.argument);
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        // Hands the task the player control from argument, along with the flag set paired with the
        // loader's listener.
        Loader loader = (Loader) this.target;
        PlayerControl playerControl = (PlayerControl) this.argument;
        ((Task) obj).onEvents(playerControl, new Task.Events(flagSet, loader.listener));
    }

    @Override
    public Object attachCompleter(Futures.Completer completer) {
        ((AtomicReference) this.target).set(completer);
        return ((String) this.argument) + "-Surface";
    }

    @Override
    public void onImageAvailable(ImageSource imageSource) {
        ImageSourceWrapper wrapper = (ImageSourceWrapper) this.target;
        ImageSource.Listener listener = (ImageSource.Listener) this.argument;
        wrapper.getClass();
        // The listener receives the wrapper, not the raw source, so it sees the wrapper as the
        // image source.
        listener.onImageAvailable(wrapper);
    }

    @Override
    public void onComplete(TaskResult taskResult) {
        // Forwards the target, the intent and the completed task result to a static method of the
        // target's own class.
        com.google.firebase.messaging.h_2.b((com.google.firebase.messaging.h_2) this.target, (Intent) this.argument, taskResult);
    }

    /**
     * Only the string and params are kept; the two int arguments do not affect the adapter.
     */
    public CallbackAdapter2(String str, int i, int i2, QueryParams params) {
        this.kind = 7;
        this.target = str;
        this.argument = params;
    }
}
