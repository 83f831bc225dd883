/*
 * SDK_AVAILABLE whatever the provider package, where the real check may report the service
 * unavailable.
 */
package standin;

import android.content.Context;
import androidx.health.connect.client.HealthConnectClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Health Connect service cannot run here: the library's client factory reports the service as
 * installed and hands in StandInHealthConnect, the in-memory stand-in for it.
 */
@Implements(className = "androidx.health.connect.client.HealthConnectClient$Companion", isInAndroidSdk = false)
public class ShadowHealthConnectClient {
  @Implementation
  public int getSdkStatus(Context context, String providerPackageName) {
    return HealthConnectClient.SDK_AVAILABLE;
  }

  @Implementation
  public HealthConnectClient getOrCreate(Context context, String providerPackageName) {
    return StandInHealthConnect.of(context);
  }
}
