/*
 * Mirrors the horizontal layout: the left and right bands run the full height while the top and
 * bottom bands fit between them. border must be set before any create method runs. Building a top
 * or bottom band first builds and caches the left and right layouts, whose widths it subtracts.
 */
package app.frame;

import util.FrameRects;

public final class VerticalFrameLayout extends FrameLayout2 {
    public BorderSettings border;

    @Override
    public final FrameRects createTopLayout() {
        return buildHorizontalSide(border.top, 0.f);
    }

    @Override
    public final FrameRects createLeftLayout() {
        return buildVerticalSide(border.left, 0f);
    }

    @Override
    public final FrameRects createRightLayout() {
        return buildVerticalSide(border.right, this.bounds.width() - this.thickness);
    }

    @Override
    public final FrameRects createBottomLayout() {
        return buildHorizontalSide(border.bottom, this.bounds.height() - this.thickness);
    }

    public final FrameRects buildHorizontalSide(BorderSide borderSide, float y) {
        FrameRects frameRects = new FrameRects(1);
        FrameRects left = this.leftLayout;
        if (left == null) {
            left = createLeftLayout();
        }
        this.leftLayout = left;
        FrameRects right = this.rightLayout;
        if (right == null) {
            right = createRightLayout();
        }
        this.rightLayout = right;
        if (borderSide != null) {
            BorderTile end = borderSide.end;
            BorderTile center = borderSide.center;
            // Without a center tile no rect is set at all, even if start and end exist.
            if (center != null) {
                // As built by buildVerticalSide, the left and right center rects are thickness
                // wide. So with bounds 300 wide and thickness 20, the band starts at 20 and is 260
                // wide before start and end are taken out.
                float centerWidth = this.bounds.width() - left.center.width() - right.center.width();
                // Scale from the center source height to the thickness. Start and end widths reuse
                // it.
                float scale = this.thickness / center.source.getSize().height;
                float centerLeft = left.center.width();
                BorderTile start = borderSide.start;
                if (start != null && end != null) {
                    int startSize = (int) Math.floor(start.source.getSize().width * scale);
                    int endSize = (int) Math.floor(end.source.getSize().width * scale);
                    float startWidth = startSize;
                    float endWidth = endSize;
                    centerWidth = centerWidth - startWidth - endWidth;
                    centerLeft += startWidth;
                    // Start sits just right of the left band and end just left of the right band,
                    // with the center between them.
                    frameRects.start = FrameLayout2.makeRect(left.center.width(), y, startWidth, this.thickness);
                    frameRects.end = FrameLayout2.makeRect(this.bounds.width() - this.thickness - endWidth, y, endWidth, this.thickness);
                }
                frameRects.center = FrameLayout2.makeRect(centerLeft, y, centerWidth, this.thickness);
            }
        }
        return frameRects;
    }

    public final FrameRects buildVerticalSide(BorderSide borderSide, float x) {
        // Start and end keep their source aspect ratio at the band's thickness, rounded down: a
        // 10x30 image at thickness 20 gives height 60. Unless both exist, start and end stay unset
        // and the center spans the full height; otherwise the center fills the gap between them.
        FrameRects frameRects = new FrameRects(1);
        float centerHeight = this.bounds.height();
        float startHeight = 0f;
        if (borderSide != null) {
            BorderTile start = borderSide.start;
            BorderTile end = borderSide.end;
            if (start != null && end != null) {
                int startSize = (int) Math.floor(start.source.getSize().height * this.thickness / start.source.getSize().width);
                int endSize = (int) Math.floor(end.source.getSize().height * this.thickness / end.source.getSize().width);
                startHeight = startSize;
                float endHeight = endSize;
                centerHeight = centerHeight - startHeight - endHeight;
                frameRects.start = FrameLayout2.makeRect(x, 0f, this.thickness, startHeight);
                frameRects.end = FrameLayout2.makeRect(x, this.bounds.height() - endHeight, this.thickness, endHeight);
            }
        }
        frameRects.center = FrameLayout2.makeRect(x, startHeight, this.thickness, centerHeight);
        return frameRects;
    }
}
