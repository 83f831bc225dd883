/*
 * Base for layers that draw a UI over the editor. The constructor turns on UI drawing. The world
 * transform is copied from the editor show state, and each transform change, activation or
 * deactivation requests a UI redraw. The bounds field follows the view size passed to
 * onSizeChanged.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import geometry.Matrix2;

import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.TouchEvent;

public abstract class BaseUiLayer extends LayerBase {

  public final Matrix2 worldTransform = Matrix2.obtain();
  public final Rect bounds = new Rect();

  public BaseUiLayer(StateHandler stateHandler) {
    super(stateHandler);
    setWillDrawUi(true);
  }


  public void updateWorldTransform(EditorShowState editorShowState) {
    Matrix2 matrix = editorShowState.getTransformation();
    worldTransform.set(matrix);
    // The matrix from getTransformation is recycled once its values are set into worldTransform.
    matrix.recycle();

    postInvalidateUi();
  }

  @Override
  public void onMotionEvent(TouchEvent motionEvent) {
  }

  @Override
  public void onActivated() {
    super.onActivated();
    postInvalidateUi();
  }

  @Override
  public void onDeactivated() {
    super.onDeactivated();
    postInvalidateUi();
  }

  @Override
  final public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    // Bounds always start at the origin, so a 1080x1920 view gives (0, 0, 1080, 1920).
    bounds.set(0, 0, width, height);
  }

  @Override
  final public boolean isSelectable() {
    return true;
  }
}
