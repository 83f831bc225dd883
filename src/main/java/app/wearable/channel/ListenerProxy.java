/*
 * Binder proxy for a caller-chosen interface descriptor, adding nothing to RemoteProxy.
 */
package app.wearable.channel;

import android.os.IBinder;

import binder.RemoteProxy;

public final class ListenerProxy
extends RemoteProxy {
    public ListenerProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
