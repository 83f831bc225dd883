package maps.remote;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import descriptor.BitmapDescriptor;

/**
 * Every call returns a BitmapDescriptor from the remote side and may throw RemoteException.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    BitmapDescriptor fromResourceId(int resourceId) throws RemoteException;
    BitmapDescriptor defaultMarkerHue(float hue) throws RemoteException;
    BitmapDescriptor fromBitmap(Bitmap bitmap) throws RemoteException;
    BitmapDescriptor defaultIcon() throws RemoteException;
}
