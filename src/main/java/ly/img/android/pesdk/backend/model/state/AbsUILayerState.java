/*
 * Layer settings for UI layers. isUiLayer returns true, and setActive records this object in
 * LayerListSettings.activeUiLayer, which isActiveLayer checks before the general active layer.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

public abstract class AbsUILayerState extends AbsLayerSettings {

  /**
   * Default constructor
   */
  public AbsUILayerState() {
    super();
  }

  public AbsUILayerState(Parcel parcel) {
    super(parcel);
  }

  @Override
  public final void setActive(boolean active, boolean updateList) {
    if (this.active != active) {
      this.active = active;
      if (active) {
        Integer canvasMode = getCanvasMode();
        if (canvasMode != null) {
          EditorShowState editorShowState = getSettingsModel(EditorShowState.class);
          editorShowState.canvasMode = canvasMode;
          editorShowState.dispatchEvent("EditorShowState.CANVAS_MODE", false);
        }
        if (updateList) {
          LayerListSettings list = getLayerList();
          AbsUILayerState activeLayer = list.activeUiLayer;
          if (activeLayer != this) {
            if (activeLayer != null) {
              // The previous UI layer is deactivated with updateList false, so it does not touch
              // the list while this one takes its place.
              activeLayer.setActive(false, false);
            }
            list.activeUiLayer = this;
            // active was already set to true above, so this call returns at once; that flag check
            // is what stops the recursion.
            setActive(true, false);
            list.dispatchEvent("LayerListSettings.ACTIVE_LAYER", false);
          }
        }

        getLayer().onActivated();
      } else {
        if (updateList) {
          getLayerList().deactivateLayer(this);
        }
        getLayer().onDeactivated();
      }
    }
  }

  @Override
  public final boolean isUiLayer() {
    return true;
  }
}
