/*
 * Turns Bluetooth adapter state broadcasts into adapter state values, logs each change and
 * forwards it to the single listener given at construction.
 */
package app.injection;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    public final Wg.g_2.a_2 listener;

    public BluetoothStateReceiver(Wg.g_2.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which falls to the default branch.
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        A_2.AdapterState adapterState;
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                adapterState = A_2.AdapterState.c;
                break;
            case BluetoothAdapter.STATE_OFF:
                adapterState = A_2.AdapterState.d;
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                adapterState = A_2.AdapterState.e;
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                adapterState = A_2.AdapterState.f;
                break;
            // Unknown codes, including -1, are reported as d, the same value as STATE_OFF.
            default:
                adapterState = A_2.AdapterState.d;
                break;
        }
        Yc.o_2.c("Adapter state changed: %s", adapterState);
        // The listener is called on every broadcast, even when the state has not changed.
        listener.c(adapterState);
    }
}
