/*
 * Shared cache of up to 12 typefaces by string key; LruCache counts each entry as size 1 by
 * default.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Typeface;
import android.util.LruCache;

public final class TypefaceCache {
    public static final LruCache<String, Typeface> CACHE = new LruCache<String, Typeface>(12);
}
