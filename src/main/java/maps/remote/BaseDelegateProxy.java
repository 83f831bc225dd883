/*
 * Caller-side proxy for BaseDelegate; it adds no calls beyond those ProxyBase provides.
 */
package maps.remote;

import android.os.IBinder;

public final class BaseDelegateProxy
  extends ProxyBase
  implements BaseDelegate
{
  public BaseDelegateProxy(final IBinder binder, final String localDescriptor) {
    super(binder, localDescriptor);
  }
  
}
