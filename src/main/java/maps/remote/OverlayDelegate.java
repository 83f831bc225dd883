/*
 * Binder interface for an overlay whose outline points, holes, segments, colours, transparency,
 * z-order, visibility and attached objects can be changed. Only isSameOverlay and getRemoteHash
 * declare RemoteException.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface OverlayDelegate extends IInterface {
    void clearOverlay();
    /**
     * The list parameters are raw types, so the compiler does not check their element types.
     */
    void setHoles(final ArrayList x);
    void setStrokeColor(final int argb);
    void setTransparency(final float transparency);
    void setFillColor(final int argb);
    void setZIndex(final float zIndex);
    boolean isSameOverlay(OverlayDelegate delegate) throws RemoteException;
    void setVisible(final boolean visible);
    void setFadeIn(boolean fadeIn);
    void setTileEnabled(boolean enabled);
    void setTag(IObjectWrapper object);
    void setData(IObjectWrapper object);
    void setSegments(ArrayList x);
    void setOutlinePoints(List x);
    int getRemoteHash() throws RemoteException;


}
