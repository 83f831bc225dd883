/*
 * UI layer state for a colour pipette. It stores a sample position, the last sampled colour and
 * the colour it publishes, and it creates a ColorPipetteLayer as its layer. Activation switches
 * the editor canvas mode to 2. colorHelper has this object as its own listener, so an event fired
 * through it copies sampledColor into color and dispatches ColorPipetteState.COLOR, but only while
 * this is the active layer.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.LayerCallback;
import ly.img.android.pesdk.backend.layer.ColorPipetteLayer;
import ly.img.android.pesdk.utils.ListenerHolder;

public class ColorPipetteState extends AbsUILayerState implements ListenerHolder.EnumListener<Enum<?>> {
  public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable.Creator<ColorPipetteState>() {
    @Override
    public ColorPipetteState createFromParcel(Parcel in) {
      return new ColorPipetteState(in);
    }

    @Override
    public ColorPipetteState[] newArray(int size) {
      return new ColorPipetteState[size];
    }
  };
  public final AtomicBoolean enabled = new AtomicBoolean(true);
  public final ListenerHolder<Enum<?>> colorHelper;
  /**
   * -1 means no position has been set yet; setPosition never stores a negative value.
   */
  public float posX = -1;
  public float posY = -1;
  public int sampledColor = 0;
  public int color = 0;
  public int sampleSize = 0;
  public final ReentrantLock bitmapLock = new ReentrantLock();
  public final ReentrantLock sampleLock = new ReentrantLock();
  public Bitmap bitmap = null;

  public Bitmap previewBitmap = null;

  public ColorPipetteState() {
    ListenerHolder<Enum<?>> holder = new ListenerHolder<>(null);
    holder.listeners.add(this);
    colorHelper = holder;
  }

  public ColorPipetteState(Parcel parcel) {
    super(parcel);
    ListenerHolder<Enum<?>> holder = new ListenerHolder<>(null);
    holder.listeners.add(this);
    colorHelper = holder;
  }

  @Override
  public final boolean isInteractive() {
    return true;
  }

  public final void setPosition(float x, float y) {
    // Negative coordinates are clamped to 0, so (-5, 30) becomes (0, 30); no upper bound is
    // applied here.
    posX = Math.max(x, 0);
    posY = Math.max(y, 0);

    dispatchEvent("ColorPipetteState.POSITION", false);
  }

  @Override
  public final Integer getCanvasMode() {
    return 2;
  }

  @Override
  public final boolean isExportable() {
    return false;
  }

  @Override
  public final String getLayerName() {
    return null;
  }

  @Override
  public final void onEvent(Enum e) {
    // Events that arrive while another layer is active leave color unchanged and dispatch nothing.
    if (isActiveLayer()) {
      color = sampledColor;
      dispatchEvent("ColorPipetteState.COLOR", false);
    }
  }

  @Override
  public final LayerCallback createLayer() {
    return new ColorPipetteLayer(getSettingsHandler());
  }
}
