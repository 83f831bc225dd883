/*
 * Runnable that performs one of three deferred actions chosen by mode, casting target to the
 * matching type and using flag as its boolean argument.
 */
package app.screens.bridge;

import androidx.core.view.m0_2;

public final class DeferredAction implements Runnable {
    public final int mode; // 0: screen appear events, 1: m0_2 toggle, 2: fps debug preference
    public final Object target;
    public final boolean flag;

    public DeferredAction(int mode, Object target, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Shortcut for mode 2, which stores the fps_debug choice for the given manager.
     */
    public DeferredAction(com.facebook.react.devsupport.J_2 manager, boolean show) {
        this.mode = 2;
        this.target = manager;
        this.flag = show;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ScreenFragment fragment = (ScreenFragment) target;
                // false marks the start of appearing, with WILL_APPEAR and progress 0; true marks
                // the end, with DID_APPEAR and progress 1.
                if (!flag) {
                    fragment.dispatchEvent(ScreenFragment.ScreenState.WILL_APPEAR, fragment);
                    fragment.dispatchProgress(0.0f, false);
                    return;
                }
                fragment.dispatchEvent(ScreenFragment.ScreenState.DID_APPEAR, fragment);
                fragment.dispatchProgress(1.0f, false);
                return;
            case 1:
                m0_2 stack = (m0_2) target;
                if (flag) {
                    stack.a.b(1);
                } else {
                    stack.a(1);
                }
                return;
            // Covers mode 2 and any other value outside 0 and 1.
            default:
                com.facebook.react.devsupport.J_2 manager = (com.facebook.react.devsupport.J_2) target;
                // apply() writes the preference in the background, so run does not wait for the
                // disk.
                manager.g.b.edit()
                        .putBoolean("fps_debug", flag)
                        .apply();
                return;
        }
    }
}
