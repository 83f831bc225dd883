package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.LayerCallback;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.model.state.manager.StateManager;
import ly.img.android.pesdk.utils.TouchEvent;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class AbsLayerSettings extends ImglySettings {

  /**
   * No-op callback returned while no layer can be created.
   */
  public static final LayerCallback EMPTY_CALLBACK = new LayerCallback() {
    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void setImageRect(Rect bounds) {

    }

    @Override
    public void onActivated() {

    }

    @Override
    public void onDeactivated() {

    }

    @Override
    public boolean onAttached() {
      return false;
    }

    @Override
    public boolean onDetached() {
      return false;
    }

    @Override
    public void onMotionEvent(TouchEvent motionEvent) {

    }

    @Override
    public boolean isSelectable() {
      return false;
    }

    @Override
    public boolean doRespondOnClick(TouchEvent motionEvent) {
      return false;
    }

    @Override
    public boolean isRelativeToCrop() {
      return false;
    }
  };

  /**
   * This layer has to be part of this list
   */
  public LayerListSettings layerList = null;
  /**
   * This is the layer which hold the logic to display this settings
   */
  public LayerCallback layer = null;
  /**
   * Fair lock that guards only the lazy creation of the layer in getLayer.
   */
  public ReentrantLock lock = new ReentrantLock(true);
  public boolean initialized = false;
  public boolean active = false;

  /**
   * Default constructor
   */
  public AbsLayerSettings() {
    super();
  }

  public AbsLayerSettings(Parcel parcel) {
    super(parcel);
  }

  public float getAspectRatio() {
    return 1f;
  }

  /**
   * Does nothing if the state is unchanged. Otherwise it applies the canvas mode, optionally
   * updates the list, and then notifies the layer. Pass updateList as false when the list itself
   * is the caller.
   */
  public void setActive(boolean active, boolean updateList) {
    if (this.active != active) {
      // The flag is set before anything else, so re-entrant calls see the new value and return at
      // the check above.
      this.active = active;
      if (active) {
        Integer canvasMode = getCanvasMode();
        if (canvasMode != null) {
          EditorShowState editorShowState = getSettingsModel(EditorShowState.class);
          editorShowState.canvasMode = canvasMode;
          editorShowState.dispatchEvent("EditorShowState.CANVAS_MODE", false);
        }
        if (updateList) {
          getLayerList().setActiveLayer(this);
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

  /**
   * True if this is the active UI layer, or the active layer when no UI layer is active.
   */
  public final boolean isActiveLayer() {
    LayerListSettings list = getLayerList();
    AbsLayerSettings activeLayer = list.activeUiLayer;
    if (activeLayer == null) activeLayer = list.activeLayer;
    return activeLayer == this;
  }

  /**
   * Returns the CanvasMode.
   *
   * @return The CanvasMode or null if the CanvasMode should not be changed.
   */
  public Integer getCanvasMode() {
    return null;
  }

  public abstract boolean isInteractive();

  /**
   * Returns true if this layer wants to display a UI
   *
   * @return if this layer wants to display a UI
   */
  public boolean isUiLayer() {
    return false;
  }

  /**
   * Notifies the layer that it was attached, if this settings are bound to a {@link StateHandler}
   */
  public final void attachLayer() {
    // Only a StateHandler holder can yield a real layer; with any other holder getLayer returns
    // EMPTY_CALLBACK.
    if (getSettingsHolder() instanceof StateHandler) {
      getLayer().onAttached();
    }
  }

  /**
   * Call this method to register this layer to a holder like the {@link StateHandler}
   *
   * @param holder holder to register
   */
  public final void attachToHolder(SettingsHolderInterface holder) {
    if (holder instanceof StateHandler) {
      super.bindStateHandler((StateHandler) holder);
    } else if (holder != null) {
      bindSettingsHolder(holder);
    }
  }

  /**
   * This method returns the LayerInterface for this display entry.
   * A new one will be created, if needed.
   *
   * @return an LayerInterface Object
   */
  public final LayerCallback getLayer() {
    // The field is read once without the lock. Only the null case locks, and it checks the field
    // again after locking, so concurrent callers never create two layers.
    LayerCallback layer = this.layer;
    ReentrantLock lock = this.lock;
    if (layer == null && getSettingsHolder() instanceof StateHandler) {
      try {
        // EditorShowState is fetched before locking. If it cannot be created, the outer catch
        // leads to EMPTY_CALLBACK.
        EditorShowState editorShowState = getSettingsModel(EditorShowState.class);
        Rect originRect = editorShowState.getImageRect();
        Rect transformedBounds = editorShowState.stageRect;
        lock.lock();
        if (this.layer == null) {
          try {
            layer = createLayer();
            this.layer = layer;
          } catch (StateManager.LayerCreationException e) {
            // When creation fails the field stays null, so the next call tries to create the layer
            // again.
            return EMPTY_CALLBACK;
          } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_CALLBACK;
          } finally {
            // The lock is released before the size callbacks, so the layer's code runs unlocked.
            lock.unlock();
          }
          // Size setup is skipped while the image rect is at most 1 px wide.
          if (originRect.width() > 1) {
            layer.onSizeChanged(transformedBounds.width(), transformedBounds.height());
            layer.setImageRect(originRect);
          }
          return layer;
        } else {
          lock.unlock();
          return this.layer;
        }
      } catch (StateManager.LayerCreationException e) {
        // the editor state could not be created
      }
    } else if (layer != null) {
      return layer;
    }
    return EMPTY_CALLBACK;
  }

  public abstract LayerCallback createLayer() throws
      IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

  /**
   * This method returns the current @{@link LayerListSettings} for this {@link AbsLayerSettings}.
   *
   * @return The current {@link LayerListSettings}
   */
  public final LayerListSettings getLayerList() {
    // The list is looked up once and then cached in the field.
    if (layerList == null) {
      layerList = getSettingsModel(LayerListSettings.class);
    }

    return layerList;
  }

  public abstract String getLayerName();

}
