/*
 * Continuation for a suspended getChangesToken call on client, which re-enters client.g with
 * itself when resumed.
 */
package app.healthconnect;

import app.healthconnect.o_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientUpsideDownImpl", f = "HealthConnectClientUpsideDownImpl.kt", l = 275, m = "getChangesToken")
public final class UpsideDownImplGetChangesTokenContinuation extends c_2 {
    public Object result;
    public int label;
    public final o_2 client;

    public UpsideDownImplGetChangesTokenContinuation(o_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored on this object before re-entry. Setting the top bit keeps
        // label's low bits, so a label of 1 reads -2147483647 afterwards.
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.g(null, this);
    }
}
