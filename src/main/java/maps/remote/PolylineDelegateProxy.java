/*
 * Sends polyline calls across a binder with one code per method. Setters write one value into a
 * parcel from obtainData and go through transactAndRecycle. isSameDelegate (19) and getRemoteHash
 * (20) use transactForReply and read a single int. Booleans are sent as 1 or 0. Lists are written
 * in two different encodings, so the receiver has to pair each code with the matching reader.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public final class PolylineDelegateProxy extends ProxyBase implements PolylineDelegate {
  public PolylineDelegateProxy(final IBinder binder, final String localDescriptor) {
    super(binder, localDescriptor);
  }
  
  @Override
  public final void remove() {
    transactAndRecycle(obtainData(), 1);
  }
  
  @Override
  public final void setSegments(final ArrayList segments) {
    final Parcel data = obtainData();
    // writeTypedList writes Parcelable elements without class names, and setPoints uses the same
    // encoding under code 3.
    data.writeTypedList(segments);
    transactAndRecycle(data, 25);
  }
  
  @Override
  public final void setPoints(final ArrayList points) {
    final Parcel data = obtainData();
    data.writeTypedList(points);
    transactAndRecycle(data, 3);
  }
  
  @Override
  public final void setWidth(final float width) {
    final Parcel data = obtainData();
    data.writeFloat(width);
    transactAndRecycle(data, 7);
  }
  
  @Override
  public final void setColor(final int color) {
    Parcel data = obtainData();
    data.writeInt(color);
    transactAndRecycle(data, 9);
  }
  
  @Override
  public final void setZIndex(final float zIndex) {
    final Parcel data = obtainData();
    data.writeFloat(zIndex);
    transactAndRecycle(data, 13);
  }
  
  @Override
  public final void setVisible(final boolean visible) {
    final Parcel data = obtainData();
    data.writeInt(visible ? 1 : 0);
    transactAndRecycle(data, 15);
  }
  
  @Override
  public final void setGeodesic(final boolean geodesic) {
    final Parcel data = obtainData();
    data.writeInt(geodesic ? 1 : 0);
    transactAndRecycle(data, 17);
  }
  
  @Override
  public final boolean isSameDelegate(final PolylineDelegate other)
    throws RemoteException
  {
    final Parcel data = obtainData();
    ParcelUtil.writeStrongInterface(data, other);
    final Parcel reply = transactForReply(data, 19);
    // Any nonzero reply int is read as true.
    final boolean same = reply.readInt() != 0;
    reply.recycle();
    return same;
  }
  
  @Override
  public final int getRemoteHash()
    throws RemoteException
  {
    final Parcel reply = transactForReply(obtainData(), 20);
    final int i = reply.readInt();
    reply.recycle();
    return i;
  }
  
  @Override
  public final void setClickable(final boolean clickable) {
    final Parcel data = obtainData();
    data.writeInt(clickable ? 1 : 0);
    transactAndRecycle(data, 21);
  }
  
  @Override
  public final void setHoles(final ArrayList holes) {
    final Parcel data = obtainData();
    // Unlike points and segments, holes use writeList, which tags every element with its type, so
    // the receiver has to read them with an untyped list reader.
    data.writeList(holes);
    transactAndRecycle(data, 5);
  }
  
  @Override
  public final void setFillColor(final int color) {
    final Parcel data = obtainData();
    data.writeInt(color);
    transactAndRecycle(data, 11);
  }
}
