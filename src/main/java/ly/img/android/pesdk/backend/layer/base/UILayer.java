/*
 * Base for editor layers that draw only a UI overlay. It flags itself to draw UI, tracks the view
 * size as a stage rectangle, and keeps its own copy of the editor's world transformation. It
 * requests a UI redraw when the transformation is updated and on activation or deactivation.
 * Subclasses supply the drawing in onDrawUI.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.PESDK;
import geometry.Matrix2;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TouchEvent;

public abstract class UILayer extends LayerBase {
    /**
     * Keeps its own matrix instance, which onTransformationUpdated overwrites on each update.
     */
    protected Matrix2 transformation = Matrix2.permanent();
    protected Rect stage = new Rect();

    public UILayer(StateHandler stateHandler) {
        super(stateHandler);
        setWillDrawUi(true);
    }

    /**
     * Touch input is ignored unless a subclass overrides this.
     */
    @Override
    public void onMotionEvent(TouchEvent transformedEvent) {
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        // The stage always starts at the origin; a 1080 by 1920 view gives (0, 0, 1080, 1920).
        stage.set(0, 0, w, h);
    }

    protected void onTransformationUpdated(EditorShowState editorShowState) {
        Matrix2 worldTransformation = editorShowState.obtainWorldTransformation();
        transformation.set(worldTransformation);
        // The obtained matrix is recycled once its values are set on the field.
        worldTransformation.recycle();
        postInvalidateUi();
    }

    @Override
    public abstract void onDrawUI(Canvas canvas);

    public void renderUi() {
        postInvalidateUi();
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Redrawing on both activation and deactivation lets the overlay show or hide its active
        // state.
        renderUi();
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        renderUi();
    }

    public Resources getResources() {
        return PESDK.getAppResource();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
