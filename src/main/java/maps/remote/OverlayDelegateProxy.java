/*
 * Sends overlay calls across a binder. Each method writes at most one argument into a parcel from
 * obtainData and sends it under its own code. The void calls go through transactAndRecycle, while
 * isSameOverlay (15) and getRemoteHash (16) use transactForReply and read one int back. The codes
 * run from 1 to 29 but not in member order (setZIndex uses 5 and setFillColor 23), so each code
 * has to match what the receiver dispatches.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

public final class OverlayDelegateProxy extends ProxyBase implements OverlayDelegate {
    public OverlayDelegateProxy(final IBinder binder, final String localDescriptor) {
        super(binder, localDescriptor);
    }
    
    @Override
    public final void clearOverlay() {
        transactAndRecycle(obtainData(), 1);
    }
    
    @Override
    public final void setHoles(final ArrayList x) {
        Parcel data = obtainData();
        // writeTypedList expects Parcelable elements. Because the list is raw, a non-Parcelable
        // element fails only at run time, and a null list is written with length -1.
        data.writeTypedList(x);
        transactAndRecycle(data, 3);
    }
    
    @Override
    public final void setStrokeColor(final int argb) {
        Parcel data = obtainData();
        data.writeInt(argb);
        transactAndRecycle(data, 7);
    }
    
    @Override
    public final void setTransparency(final float transparency) {
        Parcel data = obtainData();
        data.writeFloat(transparency);
        transactAndRecycle(data, 9);
    }
    
    @Override
    public final void setFillColor(final int argb) {
        Parcel data = obtainData();
        data.writeInt(argb);
        // The fill colour is a packed ARGB int, sent unchanged under code 23.
        transactAndRecycle(data, 23);
    }
    
    @Override
    public final void setZIndex(final float zIndex) {
        Parcel data = obtainData();
        data.writeFloat(zIndex);
        transactAndRecycle(data, 5);
    }
    
    @Override
    public final boolean isSameOverlay(final OverlayDelegate delegate) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeStrongInterface(data, delegate);
        Parcel reply = transactForReply(data, 15);
        // Any nonzero int in the reply counts as true.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }
    
    @Override
    public final void setVisible(final boolean visible) {
        Parcel data = obtainData();
        // true is sent as 1 and false as 0; setFadeIn and setTileEnabled use the same encoding
        // under codes 13 and 17.
        data.writeInt(visible ? 1 : 0);
        transactAndRecycle(data, 11);
    }

    
    @Override
    public final void setFadeIn(boolean fadeIn)
    {
        Parcel data = obtainData();
        data.writeInt(fadeIn ? 1 : 0);
        transactAndRecycle(data, 13);
    }
    
    @Override
    public final void setTileEnabled(boolean enabled)
    {
        Parcel data = obtainData();
        data.writeInt(enabled ? 1 : 0);
        transactAndRecycle(data, 17);
    }
    
    @Override
    public final void setTag(IObjectWrapper object)
    {
        Parcel data = obtainData();
        // setTag and setData write the same kind of payload through ParcelUtil.writeStrongInterface.
        // Only the codes, 19 and 21, tell them apart.
        ParcelUtil.writeStrongInterface(data, object);
        transactAndRecycle(data, 19);
    }
    
    @Override
    public final void setData(IObjectWrapper object)
    {
        Parcel data = obtainData();
        ParcelUtil.writeStrongInterface(data, object);
        transactAndRecycle(data, 21);
    }
    
    @Override
    public final void setSegments(ArrayList x)
    {
        Parcel data = obtainData();
        // Segments go under code 25 and outline points under 29, both with the same typed-list
        // encoding as setHoles.
        data.writeTypedList(x);
        transactAndRecycle(data, 25);
    }
    
    @Override
    public final void setOutlinePoints(List x)
    {
        Parcel data = obtainData();
        data.writeTypedList(x);
        transactAndRecycle(data, 29);
    }
    
    @Override
    public final int getRemoteHash() throws RemoteException {
        // No argument is written, and the reply's single int is returned unchanged.
        Parcel reply = transactForReply(obtainData(), 16);
        int i = reply.readInt();
        reply.recycle();
        return i;
    }
}
