/*
 * Each client returned here works on the single WearHost object, so all of them share the same
 * watches.
 */
package standin;

import android.content.Context;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * No watch or Wear OS data-layer service exists here: Wearable hands out the clients of the
 * in-memory paired watches in {@link WearHost} instead of clients bound to the Play services host.
 */
@Implements(Wearable.class)
public class ShadowWearable {
  @Implementation protected static NodeClient getNodeClient(Context context) { return new WearHost.Nodes(context); }

  @Implementation protected static MessageClient getMessageClient(Context context) { return new WearHost.Messages(context); }

  @Implementation protected static CapabilityClient getCapabilityClient(Context context) { return new WearHost.Capabilities(context); }
}
