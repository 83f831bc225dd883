/*
 * Binder proxy bound to the IWearableListener interface descriptor, adding no methods beyond
 * RemoteProxy.
 */
package app.wearable.channel;

import android.os.IBinder;

import binder.RemoteProxy;

public final class WearableListenerProxy
extends RemoteProxy
implements WearableListener {
    public WearableListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.wearable.internal.IWearableListener");
    }
}
