/*
 * A TransformInfo step that wraps a MoveAction and is bound to the given TransformInfo instance.
 */
package ly.img.android.pesdk.utils;

public final class MoveStep extends TransformInfo.Step {
    public final TransformInfo transformInfo;

    public MoveStep(TransformInfo transformInfo, MoveAction action) {
        transformInfo.super(action);
        this.transformInfo = transformInfo;
    }
}
