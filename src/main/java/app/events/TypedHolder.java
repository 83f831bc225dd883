/*
 * Packs several unrelated uses into one class, selected by kind. get builds a GattSession from the
 * three sources held in first, second and third, and it does not check kind. With kind 3 the
 * object renders a name followed by a chain of nodes. The other constructors set kind 0 with a
 * CameraHostView and an empty list, or kind 4 with two given values and an empty AtomicReference.
 */
package app.events;

import bleops.GattSession;

import android.bluetooth.BluetoothGatt;

import com.facebook.soloader.p_2;

import connection.ConnectionContext;

import deps.MediaCallback;

import gatt.OperationQueue;
import gatt.OperationSource;

import sources.ValueSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class TypedHolder implements MediaCallback {
    public final int kind;
    public final Object first;
    public Object second;
    public Object third;

    public TypedHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object get() {
        ConnectionContext context = (ConnectionContext) ((ValueSource) this.first).get();
        BluetoothGatt bluetoothGatt = (BluetoothGatt) ((ValueSource) this.second).get();
        OperationQueue operationQueue = (OperationQueue) ((OperationSource) this.third).get();
        return new GattSession(context, bluetoothGatt, operationQueue);
    }

    @Override
    public String toString() {
        // Only kind 3 holds the name and node chain this rendering needs; other kinds use Object's
        // default text.
        if (this.kind != 3) {
            return super.toString();
        }
        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append((String) this.first);
        stringBuilder.append('{');
        String separator;
        p_2 entry;
        // Starts after the node held in second and follows b until it is null. The separator is
        // empty before the first value and ", " afterwards.
        for (entry = (p_2) ((p_2) this.second).b, separator = ""; entry != null; entry = (p_2) entry.b, separator = ", ") {
            Object value = entry.a;
            stringBuilder.append(separator);
            if (value != null && value.getClass().isArray()) {
                // Wrapping the array and cutting off the outer brackets renders nested contents.
                // An int array {2, 3} gives "[2, 3]", so name Foo with values 1 and that array
                // prints Foo{1, [2, 3]}.
                String text = Arrays.deepToString(new Object[]{value});
                stringBuilder.append(text, 1, text.length() - 1);
            } else {
                stringBuilder.append(value);
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public TypedHolder(String value) {
        super();
        this.kind = 3;
        p_2 node = new p_2();
        this.second = node;
        this.third = node;
        this.first = value;
    }

    public TypedHolder(CameraHostView value) {
        super();
        this.kind = 0;
        this.first = value;
        this.second = new ArrayList<>();
    }

    public TypedHolder(io.sentry.android.replay.capture.a_2 value, io.sentry.android.replay.capture.a_2 value2) {
        super();
        this.kind = 4;
        this.second = value;
        this.third = value2;
        this.first = new AtomicReference<>(null);
    }
}
