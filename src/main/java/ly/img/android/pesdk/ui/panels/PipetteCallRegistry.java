/*
 * Registers the pipette colour event for the editor's call registry: one static init handler and a
 * single main-thread entry for "ColorPipetteState.COLOR". The synchrony and worker maps stay
 * empty. The getters return the static maps themselves, so all instances share them.
 * PipetteColorTask is a runnable that calls setPipetteColor on the ColorOptionToolPanel it was
 * given.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import app.callbacks2.MenuStateCall;
import app.media3.CallRegistry;
import app.editor.handlers.StateChangeHandler;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class PipetteCallRegistry implements CallRegistry {
    public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, ActionHandler> workerThreadCalls = new TreeMap<>();
    public static final MenuStateCall initCall = new MenuStateCall(6);

    static {
        // This is the only registered key; a lookup of any other event name in these maps finds no
        // handler.
        mainThreadCalls.put("ColorPipetteState.COLOR", new StateChangeHandler(7));
    }

    @Override
    public final ActionHandler getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, ActionHandler> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, ActionHandler> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, ActionHandler> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    public static final class PipetteColorTask extends ThreadUtils.f_2 {

        public final ColorOptionToolPanel panel;

        public PipetteColorTask(ColorOptionToolPanel panel) {
            this.panel = panel;
        }

        @Override
        public final void run() {
            // Takes no arguments; the panel decides which colour to apply.
            panel.setPipetteColor();
        }
    }
}
