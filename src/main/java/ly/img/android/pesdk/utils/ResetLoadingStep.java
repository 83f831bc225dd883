/*
 * A TransformInfo step that wraps a ResetLoadingStateAction and is bound to the given
 * TransformInfo instance.
 */
package ly.img.android.pesdk.utils;

public final class ResetLoadingStep extends TransformInfo.Step {
    public final TransformInfo transformInfo;

    public ResetLoadingStep(TransformInfo transformInfo, ResetLoadingStateAction action) {
        transformInfo.super(action);
        this.transformInfo = transformInfo;
    }
}
