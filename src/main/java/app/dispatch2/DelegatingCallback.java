/*
 * Serves as one adapter object for many unrelated callback interfaces. Each method casts target to
 * the type its interface expects and forwards the call. An instance therefore works only through
 * the interfaces whose target type matches what it was built with. Only attach branches on kind:
 * kind 0 stores a capture completer in a CompleterHolder, and any other kind schedules a buffer
 * acquisition. The second constructor fixes kind at 10 and keeps only the scope argument.
 */
package app.dispatch2;

import capturesession.IndexedRunnable;

import androidx.appcompat.widget.SearchView;

import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.android.material.internal.CheckableImageButton;

import media.SessionHost;
import media.SessionState;
import media.SessionService;
import media.SessionRecord;
import media.RecordRegistry;
import media.SessionImpl;
import media.StateRules;
import media.PlayerInfo;

import io.sentry.a0_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.c1_2;
import io.sentry.e1_2;

import ly.img.android.pesdk.ui.panels.LegacyTextDesignToolPanel;

import endicon.IconAccessibility;

public final class DelegatingCallback implements futureadapter.FutureAdapter.Resolver, SearchView.k_2, UIManagerModule.d_2,
        playerutil.ListenerGroup.Event, RecordRegistry.Visitor, listenable.AsyncStep, SessionService.ClientListener,
        io.sentry.util.f_2.a_2, e1_2, c1_2.a_2, ly.img.android.pesdk.ui.adapter.d_2.i_2, CheckableImageButton.a_2 {
    // selects the behaviour of methods shared by several targets
    public final int kind;
    /**
     * Its runtime type must suit whichever interface method is called, or the cast inside throws
     * ClassCastException.
     */
    public final Object target;

    public DelegatingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean a() {
        search.SearchPanel panel = (search.SearchPanel) this.target;
        SearchView.k_2 closeListener = panel.closeListener;
        // A missing close listener counts as not handled.
        boolean handled = closeListener != null ? closeListener.a() : false;
        search.DeferredAction action = panel.pendingAction;
        // The pending action runs whether or not the listener handled the close. Its flag is
        // cleared afterwards, so it runs once per arming.
        if (action.pending) {
            action.target.execute();
            action.pending = false;
        }
        return handled;
    }

    @Override
    public listenable.ListenableResult apply(Object input) {
        return SessionImpl.handleCommand((SessionImpl) this.target, (media.SessionCommand) input);
    }

    @Override
    public Object attach(futureadapter.FutureAdapter.ResultSetter completer) {
        switch (this.kind) {
            case 0:
                ((CompleterHolder) this.target).captureCompleter = completer;
                return "CaptureCompleteFuture";
            default:
                {
                    // Every kind other than 0, including 10, ends up here. The completer is passed
                    // to an IndexedRunnable with index 7 on the queue's executor rather than being
                    // resolved in this method.
                    buffers.BufferQueue.Acquirer acquirer = (buffers.BufferQueue.Acquirer) this.target;
                    acquirer.queue.executor.execute(new IndexedRunnable(acquirer, 7, completer));
                    return "acquireBuffer";
                }
        }
    }

    @Override
    public String b(String eventName) {
        return ((UIManager) this.target).resolveCustomDirectEventName(eventName);
    }

    @Override
    public void c() {
        endicon.EndIconDelegate layout = (endicon.EndIconDelegate) this.target;
        IconAccessibility.update(layout.iconView, layout.iconState, layout.iconView.getContentDescription());
    }

    /**
     * The incoming event is ignored; a new TraceFlag built with 2 is always sent instead.
     */
    @Override
    public void d(tracing.TraceFlag event) {
        ((io.sentry.O_2) this.target).P(new tracing.TraceFlag(2));
    }

    @Override
    public void onClient(SessionHost.ClientInfo event) {
        ((SessionService) this.target).connection.timer.stop();
    }

    @Override
    public void visit(SessionRecord builder) {
        SessionState state = (SessionState) this.target;
        // Only an active record with no queued commands may take the new state.
        if (builder.isActive() && builder.pendingCommands.isEmpty()) {
            SessionState current = builder.snapshot.state;
            // The incoming state must be strictly newer and allowed by StateRules. For example, a
            // current version of 3 against an incoming 5 passes the version test, while 5 against
            // 5 does not.
            if (current.version < state.version && StateRules.canReplace(state, current)) {
                builder.snapshot = builder.snapshot.withState(state);
            }
        }
    }

    @Override
    public void invoke(Object o) {
        PlayerInfo info = (PlayerInfo) this.target;
        ((playercore.MediaPlayer.Listener) o).onParameterValue(info.parameters.value);
    }

    @Override
    public Object k() {
        return (String) this.target;
    }

    @Override
    public void l(io.sentry.O_2 hub) {
        a0_2 otelScope = (a0_2) this.target;
        hub.N(new runnables.ScopeRunnable(otelScope, 3, hub));
    }

    @Override
    public void onItemClick(ly.img.android.pesdk.ui.adapter.a_2 item) {
        ((LegacyTextDesignToolPanel) this.target).l = ((ly.img.android.pesdk.ui.panels.item.j) item).b().c();
    }

    /**
     * The integration argument is discarded and only the scope is stored. Kind 10 takes the
     * default branch in attach.
     */
    public DelegatingCallback(ActivityLifecycleIntegration integration, a0_2 otelScope) {
        this.kind = 10;
        this.target = otelScope;
    }
}
