/*
 * Grows an ExpandableView from 0 toward a target height in step with the interpolated time. On the
 * final frame it hands sizing back to the content, and willChangeBounds returns true, telling the
 * animation framework that the bounds change.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation
{
    public final ExpandableView expandableView;
    public final int targetHeight;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        int height;
        if (interpolatedTime == 1.0F)
        {
            // -2 lets the view wrap its content once the animation ends
            height = -2;
        }
        else
        {
            // Example: a target of 300 at time 0.5 gives 150. The int cast truncates, so 0.999 of
            // 300 gives 299.
            height = (int) (this.targetHeight * interpolatedTime);
        }

        this.expandableView.setHeight(height);
    }

    @Override
    public final boolean willChangeBounds()
    {
        return true;
    }

    public ExpandAnimation(ExpandableView expandableView, int targetHeight)
    {
        this.expandableView = expandableView;
        this.targetHeight = targetHeight;
    }
}
