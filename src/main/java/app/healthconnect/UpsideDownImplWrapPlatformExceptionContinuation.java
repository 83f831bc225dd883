/*
 * Continuation for a suspended wrapPlatformException call, which re-enters client.h with itself
 * once resumed.
 */
package app.healthconnect;

import app.healthconnect.o_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientUpsideDownImpl", f = "HealthConnectClientUpsideDownImpl.kt", l = 347, m = "wrapPlatformException")
public final class UpsideDownImplWrapPlatformExceptionContinuation<T> extends c_2 {
    public Object result;
    public int label;
    public final o_2 client;

    public UpsideDownImplWrapPlatformExceptionContinuation(o_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value is saved on this object before re-entry. label keeps its low bits, so 0 turns
        // into -2147483648, and client.h receives null as its first argument.
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.h(null, this);
    }
}
