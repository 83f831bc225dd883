/*
 * Forwards camera and map settings across a binder, with one transaction code per method. Setters
 * write a single argument and go through transactAndRecycle without reading anything back. Only
 * isSameCamera (17) and getMapTypeId (18) use transactForReply and read an int from the reply.
 * Both sides have to agree on each code and argument type, because zoom is sent as a float and
 * bearing as a double, and the two are read differently.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class CameraDelegateProxy
  extends ProxyBase
  implements CameraDelegate
{
  public CameraDelegateProxy(final IBinder binder, final String localDescriptor) {
    super(binder, localDescriptor);
  }
  
  @Override
  public final boolean isSameCamera(CameraDelegate cameraUpdateFactoryImpl)
    throws RemoteException
  {
    Parcel data = obtainData();
    ParcelUtil.writeStrongInterface(data, cameraUpdateFactoryImpl);
    Parcel reply = transactForReply(data, 17);
    // The answer comes back as an int, and any nonzero value counts as true, so 1 gives true and 0
    // gives false.
    boolean same = reply.readInt() != 0;
    reply.recycle();
    return same;
  }
  
  @Override
  public final int getMapTypeId()
    throws RemoteException
  {
    Parcel reply = transactForReply(obtainData(), 18);
    int i = reply.readInt();
    reply.recycle();
    return i;
  }
  
  @Override
  public final void moveCenter(LatLng center)
  {
    Parcel data = obtainData();
    ParcelUtil.writeParcelable(data, center);
    transactAndRecycle(data, 3);
  }
  
  @Override
  public final void setBearingDegrees(double degrees)
  {
    Parcel data = obtainData();
    data.writeDouble(degrees);
    transactAndRecycle(data, 5);
  }
  
  @Override
  public final void setZoom(float zoom)
  {
    Parcel data = obtainData();
    data.writeFloat(zoom);
    transactAndRecycle(data, 7);
  }
  
  @Override
  public final void setMaxZoom(int maxZoom)
  {
    Parcel data = obtainData();
    data.writeInt(maxZoom);
    transactAndRecycle(data, 9);
  }
  
  @Override
  public final void setMapType(int mapType)
  {
    Parcel data = obtainData();
    data.writeInt(mapType);
    transactAndRecycle(data, 11);
  }
  
  @Override
  public final void setTilt(float tilt)
  {
    Parcel data = obtainData();
    data.writeFloat(tilt);
    transactAndRecycle(data, 13);
  }
  
  @Override
  public final void setScrollEnabled(boolean enabled)
  {
    Parcel data = obtainData();
    // Booleans travel as ints, with true as 1 and false as 0, which matches how the replies are
    // read.
    data.writeInt(enabled ? 1 : 0);
    transactAndRecycle(data, 19);
  }
  
  @Override
  public final void stopAnimation()
  {
    // Sends no argument beyond what obtainData puts in the parcel, under code 1.
    transactAndRecycle(this.obtainData(), 1);
  }
}
