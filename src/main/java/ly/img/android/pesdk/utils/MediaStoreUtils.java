/*
 * Answers two questions that depend on Android 10 (API 29, Q): whether media location access is
 * available, and whether a Uri belongs to MediaStore.
 */
package ly.img.android.pesdk.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.PermissionChecker;
import editor.license.SdkUtils;

public final class MediaStoreUtils {

    public static final boolean hasMediaLocationAccess() {
        // Before Q there is no runtime grant for this, so access counts as available.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionChecker.checkSelfPermission(SdkUtils.getContext(), Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final static boolean isMediaStoreUri(Uri sourcePath) {
        // Compares the Uri's authority with MediaStore's; always false before Q.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MediaStore.AUTHORITY.equals(sourcePath.getAuthority());
    }
}
