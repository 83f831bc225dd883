/*
 * Sets a single color tint on a drawable, with the color argument first.
 */
package app.tint;

import android.graphics.drawable.Drawable;

public final class DrawableTints {
    public static void applyTint(int tint, Drawable drawable) {
        drawable.setTint(tint);
    }
}
