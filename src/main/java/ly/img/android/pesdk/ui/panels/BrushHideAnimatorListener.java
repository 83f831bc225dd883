/*
 * Hides brushPanel.d once a brush panel animation ends. Because it extends
 * AnimatorListenerAdapter, start and repeat callbacks do nothing, and a cancelled animator still
 * reports its end, so d is hidden then too.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class BrushHideAnimatorListener extends AnimatorListenerAdapter {
    public final BrushToolPanel brushPanel;

    public BrushHideAnimatorListener(BrushToolPanel brushPanel) {
        this.brushPanel = brushPanel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        brushPanel.d.setVisibility(View.GONE);
    }
}
