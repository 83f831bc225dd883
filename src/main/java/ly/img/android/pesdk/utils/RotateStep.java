/*
 * A TransformInfo step that wraps a RotateAction and is bound to the given TransformInfo instance.
 */
package ly.img.android.pesdk.utils;

public final class RotateStep extends TransformInfo.Step {
    public final TransformInfo transformInfo;

    public RotateStep(TransformInfo transformInfo, RotateAction action) {
        transformInfo.super(action);
        this.transformInfo = transformInfo;
    }
}
