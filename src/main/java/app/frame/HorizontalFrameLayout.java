/*
 * Lays out a frame whose top and bottom bands run the full width while the left and right bands
 * fit between them. border must be set before any create method runs, since each one reads one of
 * its sides. Building a left or right band first builds and caches the top and bottom layouts,
 * whose heights it subtracts.
 */
package app.frame;

import util.FrameRects;

public final class HorizontalFrameLayout extends FrameLayout2 {
    public BorderSettings border;

    @Override
    public final FrameRects createTopLayout() {
        return buildHorizontalSide(border.top, 0.0f);
    }

    @Override
    public final FrameRects createLeftLayout() {
        return buildVerticalSide(border.left, 0.0f);
    }

    @Override
    public final FrameRects createRightLayout() {
        return buildVerticalSide(this.border.right, this.bounds.width() - this.thickness);
    }

    @Override
    public final FrameRects createBottomLayout() {
        return buildHorizontalSide(this.border.bottom, this.bounds.height() - this.thickness);
    }

    /**
     * Start and end keep their source aspect ratio at the band's thickness, rounded down: a 30x10
     * image at thickness 20 gives width 60. Unless both exist, start and end stay unset and the
     * center spans the whole width; otherwise the center fills the gap between them.
     */
    public final FrameRects buildHorizontalSide(BorderSide borderSide, float y) {
        FrameRects frameRects = new FrameRects(1);
        float centerWidth = this.bounds.width();
        float startWidth = 0.0f;
        if (borderSide != null) {
            BorderTile start = borderSide.start;
            BorderTile end = borderSide.end;
            if (start != null && end != null) {
                int startSize = (int) Math.floor(start.source.getSize().width * this.thickness / start.source.getSize().height);
                int endSize = (int) Math.floor(end.source.getSize().width * this.thickness / end.source.getSize().height);
                startWidth = startSize;
                float endWidth = endSize;
                centerWidth = centerWidth - startWidth - endWidth;
                frameRects.start = FrameLayout2.makeRect(0.0f, y, startWidth, this.thickness);
                frameRects.end = FrameLayout2.makeRect(this.bounds.width() - endSize, y, endWidth, this.thickness);
            }
        }
        frameRects.center = FrameLayout2.makeRect(startWidth, y, centerWidth, this.thickness);
        return frameRects;
    }

    public final FrameRects buildVerticalSide(BorderSide borderSide, float x) {
        FrameRects top = this.topLayout;
        if (top == null) {
            top = createTopLayout();
        }
        this.topLayout = top;
        FrameRects bottom = getBottomLayout();
        FrameRects frameRects = new FrameRects(1);
        if (borderSide != null) {
            BorderTile end = borderSide.end;
            BorderTile center = borderSide.center;
            // Without a center tile no rect is set at all, even if start and end exist.
            if (center != null) {
                // As built by createTopLayout and createBottomLayout, both center rects are
                // thickness tall. So with bounds 200 high and thickness 20, the band starts at 20
                // and is 160 tall before start and end are cut from it.
                float centerHeight = this.bounds.height() - top.center.height() - bottom.center.height();
                // One scale, taken from the center image width, sizes start and end too.
                float scale = this.thickness / center.source.getSize().width;
                float centerTop = top.center.height();
                BorderTile start = borderSide.start;
                if (start != null && end != null) {
                    int startSize = (int) Math.floor(start.source.getSize().height * scale);
                    int endSize = (int) Math.floor(end.source.getSize().height * scale);
                    float startHeight = startSize;
                    float endHeight = endSize;
                    centerHeight = centerHeight - startHeight - endHeight;
                    centerTop += startHeight;
                    frameRects.start = FrameLayout2.makeRect(x, this.thickness, this.thickness, startHeight);
                    frameRects.end = FrameLayout2.makeRect(x, this.bounds.height() - this.thickness - endHeight, this.thickness, endHeight);
                }
                frameRects.center = FrameLayout2.makeRect(x, centerTop, this.thickness, centerHeight);
            }
        }
        return frameRects;
    }
}
