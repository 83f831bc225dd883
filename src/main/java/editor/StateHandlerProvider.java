/*
 * Single-method contract for any object that can supply its StateHandler.
 */
package editor;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public interface StateHandlerProvider {
    public StateHandler getStateHandler();
}
