/*
 * Static wrappers that each set one platform option: software allocation for decoded images,
 * fallback-font line spacing for a StaticLayout, and the accessibility heading flag on a TextView.
 */
package app.bridge3;

import android.graphics.ImageDecoder;
import android.text.StaticLayout;
import android.widget.TextView;

public final class TextApi {
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useFallbackLineSpacing(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }

    public static void setHeadingAccessibility(TextView view) {
        view.setAccessibilityHeading(true);
    }
}
