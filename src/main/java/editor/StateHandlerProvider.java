package editor;

import state.StateHandler;

/**
 * Implemented by anything that can hand out its StateHandler.
 */
public interface StateHandlerProvider {
    public StateHandler getStateHandler();
}
