/*
 * Binder interface for reading and changing one marker's placement, text, icon and appearance, for
 * showing or hiding its info window, and for removing it. isSameMarker and getRemoteHash identify
 * the marker on the remote side.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MarkerDelegate extends IInterface {
    boolean  isSameMarker(MarkerDelegate markerDelegate)   throws RemoteException;
    int      getRemoteHash() throws RemoteException;
    
    /**
     * Only the reads and identity queries declare RemoteException. The setters and actions are
     * declared without it, so their callers face no checked exception.
     */
    LatLng   getPosition()  throws android.os.RemoteException;
    void     setPosition(LatLng position);
    String   getTitle() throws android.os.RemoteException;
    void     setTitle(String title);
    String   getId() throws RemoteException;
    void     setSnippet(String snippet);
    void     setDraggable(boolean draggable);
    void     showInfoWindow();
    void     hideInfoWindow();
    void     remove();
    void     setIcon(IObjectWrapper icon);
    void     setAnchor(float anchorU, float anchorV);
    void     setVisible(boolean visible);
    void     setZIndex(float zIndex);
    void     setRotation(float rotation);
    void     setFlat(boolean flat);
    void     setInfoWindowAnchor(float anchorU, float anchorV);
    void     setAlpha(float alpha);

}
