/*
 * Static wrappers that construct platform objects: a FontFamily builder seeded with one font, and
 * a MediaSession with a tag and a session-info bundle; each call returns a new object.
 */
package app.bridge3;

import android.content.Context;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.media.session.MediaSession;
import android.os.Bundle;

public final class FontApi {
    public static FontFamily.Builder newFontFamilyBuilder(Font fontsToBeAdded) {
        return new FontFamily.Builder(fontsToBeAdded);
    }

    public static MediaSession createMediaSession(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }
}
