/*
 * Runs one of three actions chosen by kind. It restarts a ShutterButton's animation, parses a JSON
 * object into a LegacyVersion and handles it, or fails a binding connection that is still in state
 * 1 with a timeout message.
 */
package app.gallery;

import app.clicks.LegacyVersion;

import binding.BindConnection;

import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton;

import org.json.JSONObject;

public final class BindingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BindingRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ShutterButton shutterButton = (ShutterButton) this.target;
                // A running animation is stopped first, so every call starts it again from scratch.
                if (shutterButton.animation.isRunning()) {
                    shutterButton.animation.stop();
                }
                shutterButton.animation.start();
                return;
            case 1:
                LegacyVersion.handle(LegacyVersion.parse((JSONObject) this.target, ""));
                return;
            default:
                BindConnection connection = (BindConnection) this.target;
                // The state check and fail run under the connection's own lock, so they cannot
                // interleave with other code synchronized on it. A connection that is no longer in
                // state 1 is left alone.
                synchronized (connection) {
                    if (connection.state == 1) {
                        connection.fail("Timed out while binding");
                    }
                }
                return;
        }
    }
}
