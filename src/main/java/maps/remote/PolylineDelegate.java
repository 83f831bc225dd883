/*
 * Binder interface for a line or filled shape: its points, holes, segments, width, colours,
 * z-order, visibility, geodesic and clickable flags, and removal. Only isSameDelegate and
 * getRemoteHash declare RemoteException.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface PolylineDelegate extends IInterface {
    void setSegments(final ArrayList x);
    void setPoints(final ArrayList points);
    void setWidth(final float width);
    void setColor(final int color);
    void setZIndex(final float zIndex);
    void setVisible(final boolean visible);
    void setGeodesic(final boolean geodesic);
    boolean isSameDelegate(final PolylineDelegate x) throws RemoteException;
    int getRemoteHash() throws RemoteException;
    void setClickable(final boolean clickable);
    void setHoles(final ArrayList x);
    void setFillColor(final int color);
    void remove();
}
