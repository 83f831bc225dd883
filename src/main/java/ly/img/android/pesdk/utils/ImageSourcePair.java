/*
 * Holds a base and an overlay ImageSource and renders them into one bitmap, tinting the overlay
 * with a caller's color. render sizes the output from the base, else from the overlay, and keeps
 * it in _bitmap. Only the two sources are parceled, and createFromParcel reads them in the order
 * writeToParcel writes them.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import app.media3.ImageSize;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class ImageSourcePair implements Parcelable {
    public Bitmap _bitmap;
    public ImageSource _overlay;
    public ImageSource _base;
    /**
     * Shared across renders, so render resets its filter and alpha before each draw.
     */
    public Paint paint;

    public ImageSourcePair(ImageSource base, ImageSource overlay) {
        paint = new Paint();
        _overlay = overlay;
        _base = base;
    }

    /**
     * Leaves paint null; CREATOR assigns one before use.
     */
    public ImageSourcePair() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final Bitmap render(int color) {
        ImageSource base = _base;
        Paint paint = this.paint;
        ImageSource overlay = _overlay;
        Bitmap bitmapOverlay = overlay != null ? overlay.getBitmap() : null;
        Bitmap bitmapBase = base != null ? base.getBitmap() : null;

        // Both bitmaps are drawn unscaled at the origin, so an overlay larger than the base is
        // clipped to the base size.
        ImageSize size = base != null ? base.getSize() : overlay != null ? overlay.getSize() : ImageSize.EMPTY;

        if (!size.isEmpty()) {
            _bitmap = BitmapManager.createBitmap(size.width, size.height);
            Canvas canvas = new Canvas(_bitmap);

            if (bitmapBase != null) {
                paint.setColorFilter(null);
                paint.setAlpha(255);
                canvas.drawBitmap(bitmapBase, 0, 0, paint);
            }

            if (bitmapOverlay != null) {
                // The filter multiplies the overlay's RGB by the color's RGB, and the color's
                // alpha sets the draw opacity. For example, 0x80FF0000 keeps the red channel at
                // half opacity.
                paint.setColorFilter(new LightingColorFilter(color, 1));
                paint.setAlpha(Color.alpha(color));
                canvas.drawBitmap(bitmapOverlay, 0, 0, paint);
            }
        } else {
            // Returns the shared immutable 1x1 bitmap, not a fresh copy.
            _bitmap = BitmapUtils.EMPTY_BITMAP;
        }

        return _bitmap;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The overlay is written first; the read order in createFromParcel must match.
        dest.writeParcelable(_overlay, flags);
        dest.writeParcelable(_base, flags);
    }

    public static final Parcelable.Creator<ImageSourcePair> CREATOR = new Parcelable.Creator() {
        @Override
        public final ImageSourcePair createFromParcel(Parcel source) {
            ImageSourcePair imageSourcePair = new ImageSourcePair();
            imageSourcePair.paint = new Paint();
            imageSourcePair._overlay = source.readParcelable(ImageSource.class.getClassLoader());
            imageSourcePair._base = source.readParcelable(ImageSource.class.getClassLoader());
            return imageSourcePair;
        }

        @Override
        public final Object[] newArray(int size) {
            return new ImageSourcePair[size];
        }
    };

}
