/*
 * Callbacks through which layer settings drive their layer: size and image-rect updates,
 * activation, attach and detach, touch input, and selection and click queries.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pesdk.utils.TouchEvent;

public interface LayerCallback {

  void onSizeChanged(int width, int height);

  void setImageRect(Rect bounds);

  void onActivated();

  void onDeactivated();

  boolean onAttached();

  boolean onDetached();

  void onMotionEvent(TouchEvent motionEvent);

  boolean isSelectable();

  boolean doRespondOnClick(TouchEvent motionEvent);

  boolean isRelativeToCrop();
}
