package standin;

import android.provider.MediaStore;
import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric's own shadow of MediaStore.Images.Media, whose getBitmap answers a
 * blank 100x100 bitmap whatever the uri holds. With no method shadowed here, the framework's own
 * getBitmap runs: it decodes what the content resolver opens for the uri.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {}
