/*
 * Matrix helpers for rotating a normalized rectangle by quarter turns and for measuring a drag
 * distance along a rotated axis. Each method uses pooled Matrix2 instances and recycles them.
 */
package ly.img.android.pesdk.utils;

import app.util.Matrix2;
import app.util.PooledRect;

public final class TransformUtils {

    public static final void transformRect(PooledRect rect, float scaleX, float scaleY, int rotationDEG) {
        // Negative angles down to -360 are shifted into range, so -90 becomes 270.
        rotationDEG = (rotationDEG < 0 ? (rotationDEG + 360) : rotationDEG) % 360;
        Matrix2 matrix = Matrix2.obtain();

        // Unscale unrotate
        matrix.postScale(1f / scaleX, 1f / scaleY);
        // Rotating about (0.5, 0.5) treats the rect as lying in unit coordinates once unscaled.
        matrix.postRotate(rotationDEG, 0.5f, 0.5f);

        matrix.mapRect(rect);
        matrix.recycle();

        matrix = Matrix2.obtain();
        // At 90 or 270 the scales apply to swapped axes, because the rect's width and height have
        // swapped.
        switch (rotationDEG % 180) {
            case 90:
                matrix.postScale(scaleY, scaleX);
                break;
            case 0:
                matrix.postScale(scaleX, scaleY);
                break;
            default:
                throw new IllegalStateException("Rotation must be multiple of 90");
        }

        matrix.mapRect(rect);
        matrix.recycle();
    }

    public static final float measureRotatedWidth(TouchState.TouchPoint touchPoint,
                                                  float x,
                                                  float y) {
        final float[] pts = new float[4];

        // The angle of the line from (x, y) to the current touch, subtracted from 180 degrees.
        final float angle = 180f - (float) Math.toDegrees(Math.atan2(touchPoint.currentY - y, touchPoint.currentX - x));
        final float px = touchPoint.currentX;
        final float py = touchPoint.currentY;

        pts[0] = x;
        pts[1] = y;
        pts[2] = touchPoint.startX;
        pts[3] = touchPoint.startY;

        final Matrix2 m = Matrix2.obtain();
        m.setRotate(angle, px, py);
        m.mapPoints(pts);
        m.recycle();

        // The horizontal distance from the rotated (x, y) to the rotated start point.
        return pts[2] - pts[0];
    }
}
