/*
 * Ground overlay operations. Only the identity check and getRemoteHash declare RemoteException;
 * the setters and actions do not.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface GroundOverlayDelegate extends IInterface {
    boolean isSameGround(GroundOverlayDelegate impl) throws RemoteException;
    void setTransparency(float transparency);
    void remove();
    int getRemoteHash() throws RemoteException;
    void hideOverlay();
    void setDimension(float dimension);
}
