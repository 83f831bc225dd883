/*
 * Connects the generic color tool panel to the brush settings. The color list comes from the brush
 * UI config, and the current color is read from and written to BrushSettings, both fetched once
 * from the StateHandler in the constructor.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Tool panel that lets the user set the color of the {@link BrushSettings}.
 */
public class ColorOptionBrushToolPanel extends ColorOptionToolPanel {
    public final BrushSettings brushSettings;
    public final UiConfigBrush uiConfig;

    @Keep
    public ColorOptionBrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        // Both models are looked up once here, so every later call reads and writes the same
        // instances.
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigBrush.class);
    }

    @Override
    public final ArrayList<ColorItem> getColorList() {
        return uiConfig.getColorItems();
    }

    @Override
    public final int getColor() {
        return brushSettings.getBrushColor();
    }

    @Override
    public final void setColor(int color) {
        BrushSettings brushSettings = this.brushSettings;
        brushSettings.setBrushColor(color);
    }

    @Override
    public final int getHistoryLevel() {
        return -1;
    }
}
