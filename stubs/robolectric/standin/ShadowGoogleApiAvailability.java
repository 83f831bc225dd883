/*
 * Version and enabled state, which the real check also weighs, are ignored here.
 */
package standin;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Play services' presence check: Play services are available when the package
 * com.google.android.gms is installed (its Google signature cannot be checked here).
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
  @Implementation protected int isGooglePlayServicesAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      return ConnectionResult.SUCCESS;
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
  }
}
