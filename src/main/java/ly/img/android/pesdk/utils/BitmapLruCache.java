/*
 * Caches sets of bitmaps grouped by image size; sizeOf charges each entry by its pixel bytes, so
 * maxSize acts as a byte budget.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.LinkedHashSet;

import app.media3.ImageSize;

public final class BitmapLruCache extends LruCache<ImageSize, LinkedHashSet<Bitmap>> {
    //##############################################################################################
    //  =================================  Constructor   ========================================
    //##############################################################################################

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(ImageSize key, LinkedHashSet<Bitmap> value) {
        // Assumes four bytes per pixel, so a 100x50 key holding three bitmaps costs 100*50*4*3 =
        // 60000.
        return key.width * key.height * 4 * value.size();
    }

}
