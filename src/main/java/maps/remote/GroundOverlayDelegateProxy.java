/*
 * Sends ground overlay calls through a binder with fixed codes: 1 removes, 2 hides, 4 sets
 * transparency, 12 sets dimension, 8 compares and 9 fetches the remote hash. The void calls use
 * transactAndRecycle. The two queries use transactForReply, read one int and then recycle the
 * reply.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GroundOverlayDelegateProxy extends ProxyBase
  implements GroundOverlayDelegate
{
  public GroundOverlayDelegateProxy(IBinder binder, String localDescriptor)
  {
    super(binder, localDescriptor);
  }
  
  @Override
  public final void remove()
  {
    transactAndRecycle(obtainData(), 1);
  }
  
  @Override
  public final void hideOverlay()
  {
    transactAndRecycle(obtainData(), 2);
  }
  
  @Override
  public final void setTransparency(float transparency)
  {
    Parcel data = obtainData();
    data.writeFloat(transparency);
    transactAndRecycle(data, 4);
  }
  
  @Override
  public final void setDimension(float dimension)
  {
    Parcel data = obtainData();
    data.writeFloat(dimension);
    transactAndRecycle(data, 12);
  }
  
  @Override
  public final boolean isSameGround(GroundOverlayDelegate other)
    throws RemoteException
  {
    Parcel data = obtainData();
    ParcelUtil.writeStrongInterface(data, other);
    Parcel reply = transactForReply(data, 8);
    // The remote answer arrives as an int, and nonzero is read as true.
    boolean same = reply.readInt() != 0;
    reply.recycle();
    return same;
  }
  
  @Override
  public final int getRemoteHash()
    throws RemoteException
  {
    // No argument is written, and the reply's single int is returned unchanged.
    Parcel reply = transactForReply(obtainData(), 9);
    int i = reply.readInt();
    reply.recycle();
    return i;
  }
}
