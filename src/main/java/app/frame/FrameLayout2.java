/*
 * Abstract base for computing the rects of a frame's four bands inside bounds, each band split
 * into start, center and end rects at the given thickness. Subclasses build each band, and the
 * fields cache the results so the other bands can reuse them.
 */
package app.frame;

import android.graphics.Rect;
import android.graphics.RectF;

import util.FrameRects;

public abstract class FrameLayout2 {
    public final Rect bounds = new Rect();
    public float thickness;
    public FrameRects topLayout;
    public FrameRects leftLayout;

    public abstract FrameRects createTopLayout();

    public abstract FrameRects createLeftLayout();

    public abstract FrameRects createRightLayout();

    public FrameRects bottomLayout;

    public abstract FrameRects createBottomLayout();

    /**
     * Creates the bottom layout on the first call and caches it; later calls return the cached
     * value even if bounds or thickness change.
     */
    public final FrameRects getBottomLayout() {
        FrameRects frameRects = bottomLayout;
        if (frameRects == null) {
            frameRects = createBottomLayout();
        }
        this.bottomLayout = frameRects;
        return frameRects;
    }

    public FrameRects rightLayout;

    // Creates a rect from its position and size.
    public static RectF makeRect(float x, float y, float width, float height) {
        return new RectF(x, y, width + x, height + y);
    }
}
