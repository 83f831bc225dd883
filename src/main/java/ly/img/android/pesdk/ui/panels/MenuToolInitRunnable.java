package ly.img.android.pesdk.ui.panels;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.EventCalls;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuToolInitRunnable extends ThreadUtils.UiThreadTask {
    public final ChangeDispatcher changeDispatcher;
    public final MenuToolPanel panel;

    public MenuToolInitRunnable(ChangeDispatcher changeDispatcher, MenuToolPanel panel) {
        this.changeDispatcher = changeDispatcher;
        this.panel = panel;
    }

    @Override
    public void run() {
        // Every panel is scheduled with the same static sharedCall instance from
        // MenuToolCallRegistry (the event delivery holds it).
        changeDispatcher.schedule(30, panel, EventCalls.menuToolSharedCall);
    }
}
