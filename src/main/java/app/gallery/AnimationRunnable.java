/*
 * Runs one of three UI actions chosen by kind: rotating an ExpandToggleButton, invoking a Kotlin
 * no-argument function, or executing a PendingTask. The target must be the object type that
 * matches the kind.
 */
package app.gallery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.BounceInterpolator;

import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton;

import scheduler.PendingTask;

public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AnimationRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ExpandToggleButton expandToggleButton = (ExpandToggleButton) obj;
                boolean isChecked = expandToggleButton.isChecked();
                int state = ExpandToggleButton.DEFAULT_STATE;
                expandToggleButton.getClass();
                // Rotates the toggle between its collapsed and expanded orientation.
                float[] values = new float[2];
                values[0] = expandToggleButton.getRotation();
                // The target angle is 0 when checked and 180 when not, and the animation starts
                // from the current rotation. For example, a checked button sitting at 180 turns
                // back to 0.
                values[1] = isChecked ? 0.0f : 180.0f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(expandToggleButton, "rotation", values);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animator);
                // Runs for half a second with a bounce easing.
                animatorSet.setDuration(500L);
                animatorSet.setInterpolator(new BounceInterpolator());
                animatorSet.start();
                return;
            case 1:
                ((kotlin.jvm.functions.Function0<?>) obj).invoke();
                return;
            default:
                ((PendingTask) obj).execute();
                return;
        }
    }
}
