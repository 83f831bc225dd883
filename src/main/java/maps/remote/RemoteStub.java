/*
 * Binder base that receives incoming calls and returns itself from asBinder. onTransact checks
 * each call's code and interface token, then passes it to dispatch.
 */
package maps.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(final String descriptor) {
        // attachInterface records this object with its descriptor, so queryLocalInterface in the
        // same process can return it directly.
        attachInterface(this, descriptor);
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
    
    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Codes above the user transaction range are handled by Binder first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        else {
            // Calls in the user range have to carry the matching interface token, and
            // enforceInterface throws SecurityException when it differs.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.dispatch(code, data, reply);
    }
    
    public boolean dispatch(final int code, final Parcel data, final Parcel reply) {
        throw null;
    }
}
