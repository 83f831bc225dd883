// Stand-in for the editor SDK's call registry interface (SDK core of the event delivery, served by
// no registry; the tree's *CallRegistry / *Calls files implement it): for one kind of observer,
// the handler each event runs on the dispatching thread (synchrony calls), on the main thread and
// on a worker, and the init call run when the observer registers.
package app.media3;

import app.state.ChangeDispatcher;
import java.util.Map;

public interface CallRegistry {
    Map<String, ActionHandler> getSynchronyCalls();

    Map<String, ActionHandler> getMainThreadCalls();

    Map<String, ActionHandler> getWorkerThreadCalls();

    ActionHandler getInitCall();

    /** A registry's handler: runs for the observer with the events delivered; isInitialCall is
     *  true for the init call on register (every event seen so far), false for a dispatch. */
    interface ActionHandler {
        void onCall(ChangeDispatcher dispatcher, Object target, boolean isInitialCall);
    }
}
