/*
 * Holds the text panel's current text, colors and alignment as nullable values next to its
 * UiConfigText. Code that reads config must run after onAttach, since the StateHandler is only
 * given there.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import android.graphics.Paint;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * Text UI state. All fields start null, and onAttach sets only config.
 */
public class UiStateText extends ImglyState {
    public String text = null;

    public ly.img.android.pesdk.ui.model.state.UiConfigText config = null;

    /**
     * Boxed Integer types are used so that these fields can hold null, which an int cannot.
     */
    public Integer textColor = null;
    public Integer backgroundColor = null;

    public Paint.Align alignment = null;

    @Override
    public final void onAttach(StateHandler stateHandler) {
        config = stateHandler.getStateModel(ly.img.android.pesdk.ui.model.state.UiConfigText.class);
    }
}
