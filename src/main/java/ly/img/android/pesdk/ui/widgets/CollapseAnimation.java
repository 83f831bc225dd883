/*
 * Shrinks an ExpandableView from a fixed start height toward zero as the animation runs. On the
 * last frame it hides the view with GONE rather than setting its height to 0. willChangeBounds
 * returns true, telling the animation framework that the view's bounds change during the
 * animation.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation
{
    public final ExpandableView expandableView;
    public final int startHeight;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        ExpandableView expandableView = this.expandableView;

        if (interpolatedTime == 1.0F) {
            expandableView.setVisibility(View.GONE);
        } else {
            // Example: a start height of 200 at time 0.25 gives 200 - 50 = 150.
            expandableView.setHeight(this.startHeight - (int) (this.startHeight * interpolatedTime));
        }

    }

    @Override
    public final boolean willChangeBounds()
    {
        return true;
    }

    public CollapseAnimation(ExpandableView expandableView, int startHeight)
    {
        this.expandableView = expandableView;
        this.startHeight = startHeight;
    }
}
