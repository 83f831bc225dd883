/*
 * Sends bitmap descriptor requests across a binder. Each method fills a parcel from obtainData
 * with its argument and sends it under a fixed code through transactForReply. It then turns the
 * reply's strong binder into a BitmapDescriptor with BitmapDescriptor.Stub.asInterface. The codes
 * are 1 for a resource id, 4 for the default icon, 5 for a hue marker and 6 for a bitmap.
 */
package maps.remote;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import descriptor.BitmapDescriptor;

public final class BitmapDescriptorFactoryProxy extends ProxyBase
  implements BitmapDescriptorFactoryDelegate
{
  public BitmapDescriptorFactoryProxy(final IBinder binder, final String localDescriptor) {
    super(binder, localDescriptor);
  }

  @Override
  public final BitmapDescriptor defaultIcon()
    throws RemoteException
  {
    // The reply parcel is recycled only after the binder has been read from it, so the read has to
    // come first.
    final Parcel reply = transactForReply(obtainData(), 4);
    final BitmapDescriptor result = BitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final BitmapDescriptor defaultMarkerHue(float hue)
    throws RemoteException
  {
    Parcel data = obtainData();
    data.writeFloat(hue);
    Parcel reply = transactForReply(data, 5);
    BitmapDescriptor result = BitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final BitmapDescriptor fromBitmap(Bitmap bitmap)
    throws RemoteException
  {
    final Parcel data = obtainData();
    // The bitmap goes through ParcelUtil.writeParcelable instead of a direct Parcel write, so the
    // receiver has to read it back the same way.
    ParcelUtil.writeParcelable(data, bitmap);
    final Parcel reply = transactForReply(data, 6);
    final BitmapDescriptor result = BitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final BitmapDescriptor fromResourceId(int resourceId)
    throws RemoteException
  {
    final Parcel data = obtainData();
    data.writeInt(resourceId);
    final Parcel reply = transactForReply(data, 1);
    final BitmapDescriptor result = BitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
