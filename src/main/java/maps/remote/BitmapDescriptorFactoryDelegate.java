package maps.remote;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Every call returns an IObjectWrapper from the remote side and may throw RemoteException.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromResourceId(int resourceId) throws RemoteException;
    IObjectWrapper defaultMarkerHue(float hue) throws RemoteException;
    IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;
    IObjectWrapper defaultIcon() throws RemoteException;
}
