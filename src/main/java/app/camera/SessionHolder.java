/*
 * Holds a touch-event session and builds one from a mutable copy. Builder.create passes every
 * point of an existing event through CallbackAdapter2 kind 0, which inserts each point with its
 * priority and value into the builder's state. Callers can change that state through getState
 * before build turns it into a snapshot held by a new SessionHolder.
 */
package app.camera;

import app.dispatch.ShapeDrawProgramFactory;

import app.callbacks.MutableTouchEvent;
import app.callbacks.SessionSource;
import app.callbacks.TouchEvent;
import app.callbacks.TouchEventSnapshot;

public class SessionHolder implements SessionSource {
    public final TouchEvent session;

    public SessionHolder(TouchEvent touchEvent) {
        this.session = touchEvent;
    }

    @Override
    public final TouchEvent getSession() {
        return this.session;
    }

    public static final class Builder implements ShapeDrawProgramFactory<SessionHolder> {
        public final MutableTouchEvent state = MutableTouchEvent.create();

        public static Builder create(TouchEvent touchEvent) {
            Builder builder = new Builder();
            // Copies every point of the given event into the builder's state.
            touchEvent.forEachPoint(new CallbackAdapter2(builder, 0, touchEvent));
            return builder;
        }

        @Override
        public final MutableTouchEvent getState() {
            return this.state;
        }

        public final SessionHolder build() {
            return new SessionHolder(TouchEventSnapshot.from(this.state));
        }
    }
}
