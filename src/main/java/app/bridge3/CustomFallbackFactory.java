/*
 * Starts a Typeface.CustomFallbackBuilder with the given font family as its first family.
 */
package app.bridge3;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public final class CustomFallbackFactory {
	public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily family) {
		return new Typeface.CustomFallbackBuilder(family);
	}
}
