/*
 * Draws one border image into a destination rect, either stretched once or repeated along one
 * axis, and parcels its image source and bounds. drawTiled scales each copy so its cross-axis size
 * matches the rect. It then picks a whole number of tiles and shaves single pixels from some of
 * them so that their lengths add up to the rect's length. The bounds field is scratch space that
 * drawTiled overwrites with the rect of the tile being drawn.
 */
package app.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.media3.ImageSize;

public final class BorderTile implements Parcelable {
    public ImageSource source;
    public RectF bounds;

    public BorderTile(ImageSource bitmap) {
        this.bounds = new RectF();
        this.source = bitmap;
    }

    public BorderTile() {}

    public final void drawTiled(Canvas canvas, RectF dest, TileMode tileMode, boolean horizontal, RectF clip, Paint paint) {
        RectF tile = this.bounds;
        if (RectF.intersects(dest, clip)) {
            if (tileMode == TileMode.Stretch) {
                float width = dest.width();
                float height = dest.height();
                int roundedWidth = Math.round(width);
                int roundedHeight = Math.round(height);
                Bitmap bitmap = this.source.getBitmap(roundedWidth, roundedHeight, true);
                canvas.drawBitmap(bitmap, null, dest, paint);
                return;
            }
            ImageSize size = this.source.getSize();
            int count;
            float tileWidth;
            float tileHeight;
            int totalLength;
            float length;
            if (horizontal) {
                // Worked horizontal case: a 101x20 rect and a 30x10 source give scale 2 and a
                // natural tile width of 60. That makes count ceil(101/60) = 2, tileWidth
                // ceil(50.5) = 51, totalLength 102 and overflow 1.
                float scale = dest.height() / size.height;
                count = Math.max(1, (int) Math.ceil(dest.width() / (size.width * scale)));
                tileWidth = (int) Math.ceil(dest.width() / (float) count);
                tileHeight = (int) Math.ceil(size.height * scale);
                totalLength = (int) (count * tileWidth);
                length = dest.width();
            } else {
                float scale = dest.width() / size.width;
                count = Math.max(1, (int) Math.ceil(dest.height() / (size.height * scale)));
                tileWidth = (int) Math.ceil(size.width * scale);
                tileHeight = (int) Math.ceil(dest.height() / (float) count);
                totalLength = (int) (count * tileHeight);
                length = dest.height();
            }
            int overflow = totalLength - (int) length;
            int tWidth = Math.round(tileWidth);
            int tHeight = Math.round(tileHeight);
            Bitmap bitmap2 = this.source.getBitmap(tWidth, tHeight, false);
            float left = dest.left;
            float top = dest.top;
            tile.set(left, top, left + tileWidth, top + tileHeight);
            canvas.saveLayer(dest, null, 31);
            // Some tiles are drawn one pixel shorter so that the tiles together match the rect's length
            int stepInterval = count / Math.max(1, overflow > count / 2.0F ? count - overflow : overflow);
            boolean hasOverflow = overflow != 0;
            int index = 1;
            while (tile.left < dest.right && tile.top < dest.bottom) {
                // When overflow is at most half of count, only every stepInterval-th tile shrinks;
                // otherwise all the others shrink. For the 101-wide rect, tile 2 loses a pixel and
                // ends at 101. For count 4 and overflow 3, tiles 1 to 3 shrink and tile 4 does
                // not.
                if (hasOverflow && (overflow > count / 2) == (index % stepInterval != 0)) {
                    if (horizontal) {
                        tile.right -= 1.0F;
                    } else {
                        tile.bottom -= 1.0F;
                    }
                }

                if (RectF.intersects(tile, clip)) {
                    canvas.drawBitmap(bitmap2, null, tile, paint);
                }

                // The next tile starts where the previous one ended, shrunk or not, so each lost
                // pixel shifts every later tile.
                if (horizontal) {
                    tile.left = tile.right;
                    tile.right = tile.left + tileWidth;
                } else {
                    tile.top = tile.bottom;
                    tile.bottom = tile.top + tileHeight;
                }

                index++;
            }
            // The tiled bitmap is recycled here and the layer saved above is popped; the stretch
            // branch returns without recycling its bitmap.
            bitmap2.recycle();
            canvas.restore();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes bounds before source; the creator reads them back in the same order.
        parcel.writeParcelable(bounds, i);
        parcel.writeParcelable(source, i);
    }

    public static final Creator<BorderTile> CREATOR = new Creator<BorderTile>() {
        @Override
        public BorderTile createFromParcel(Parcel parcel) {
            BorderTile tile = new BorderTile();
            tile.bounds = new RectF();
            tile.bounds = parcel.readParcelable(RectF.class.getClassLoader());
            tile.source = parcel.readParcelable(ImageSource.class.getClassLoader());
            return tile;
        }

        @Override
        public BorderTile[] newArray(int size) {
            return new BorderTile[size];
        }
    };
}
