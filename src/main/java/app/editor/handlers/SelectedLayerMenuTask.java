/*
 * A task that brings a UiStateMenu in line with the selected layer in LayerListSettings, reading
 * it through the dispatcher's state handler when run() executes rather than when the task is
 * built.
 */
package app.editor.handlers;

import app.state.ChangeDispatcher;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class SelectedLayerMenuTask extends ThreadUtils.f_2 {
    public final ChangeDispatcher dispatcher;
    public final UiStateMenu menu;

    public SelectedLayerMenuTask(UiStateMenu uiStateMenu, ChangeDispatcher changeDispatcher) {
        this.menu = uiStateMenu;
        this.dispatcher = changeDispatcher;
    }

    @Override
    public final void run() {
        AbsLayerSettings layerSettings = this.dispatcher.stateHandler.getStateModel(LayerListSettings.class).r;
        UiStateMenu uiStateMenu = this.menu;

        // When field r is null the menu gets u(); otherwise it gets v() with the layer's z() name.
        if (layerSettings == null) {
            uiStateMenu.u();
            return;
        }

        String layerName = layerSettings.z();
        // A null name leaves the menu unchanged, so neither u() nor v() runs.
        if (layerName != null) {
            uiStateMenu.v(layerName);
        }
    }
}
