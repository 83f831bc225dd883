/*
 * Continuation for a suspended getChanges call on client. When resumed, it saves the delivered
 * value and calls client.d again with itself.
 */
package app.healthconnect;

import app.healthconnect.o_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientUpsideDownImpl", f = "HealthConnectClientUpsideDownImpl.kt", l = 354, m = "getChanges")
public final class UpsideDownImplGetChangesContinuation extends c_2 {
    public Object result;
    public int label;
    public final o_2 client;

    public UpsideDownImplGetChangesContinuation(o_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) throws Exception {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.d(null, this);
    }
}
