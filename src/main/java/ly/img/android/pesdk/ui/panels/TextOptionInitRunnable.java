/*
 * When run, schedules the text option panel with the change dispatcher, passing 30 and
 * textOptionCallback from EventCalls.
 */
package ly.img.android.pesdk.ui.panels;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.EventCalls;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextOptionInitRunnable extends ThreadUtils.UiThreadTask {
    public final ChangeDispatcher changeDispatcher;
    public final TextOptionToolPanel panel;

    public TextOptionInitRunnable(ChangeDispatcher changeDispatcher, TextOptionToolPanel panel) {
        this.changeDispatcher = changeDispatcher;
        this.panel = panel;
    }

    @Override
    public void run() {
        // textOptionCallback is a static field, so every panel scheduled this way receives the
        // same callback object.
        changeDispatcher.schedule(30, panel, EventCalls.textOptionCallback);
    }
}
