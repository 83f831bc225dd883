/*
 * Marks the state machine's controller as attached the first time the view reaches a window, then
 * stops listening.
 */
package app.bridge3;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final StateMachine stateMachine;
    public final View view;

    public AttachStateListener(StateMachine stateMachine, View view) {
        this.stateMachine = stateMachine;
        this.view = view;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        // Unregisters from the stored view, not the argument, before calling the controller, so
        // this listener fires at most once per registration even if that call throws.
        this.view.removeOnAttachStateChangeListener(this);
        this.stateMachine.controller.setAttached(true);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
    }
}
