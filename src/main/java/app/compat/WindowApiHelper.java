/*
 * Single-call wrappers over window insets, media metrics and picture-in-picture builder APIs.
 */
package app.compat;

import android.app.PictureInPictureParams;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Framework API helpers.
 */
public final class WindowApiHelper {

    public static RoundedCorner getRoundedCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT, so only the top-left corner is read.
        return windowInsets.getRoundedCorner(0);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String name) {
        builder.setCodecName(name);
    }

    public static void setAutoEnterEnabled(PictureInPictureParams.Builder builder, boolean isInEditMode) {
        // The boolean goes straight to the builder, so true lets the activity enter
        // picture-in-picture on its own.
        builder.setAutoEnterEnabled(isInEditMode);
    }
}
