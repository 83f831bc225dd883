/*
 * Handle returned for a registered BluetoothStateReceiver; cancel unregisters it through the
 * owner's context.
 */
package app.injection;

public final class ReceiverRegistration implements Ng.c_2 {
    public final A_2.Owner receiverOwner;
    public final BluetoothStateReceiver receiver;

    public ReceiverRegistration(A_2.Owner receiverOwner, BluetoothStateReceiver receiver) {
        this.receiverOwner = receiverOwner;
        this.receiver = receiver;
    }

    @Override
    public final void cancel() {
        // Android throws IllegalArgumentException if the receiver is no longer registered, so
        // cancel must run at most once per registration.
        receiverOwner.context.unregisterReceiver(receiver);
    }
}
