/*
 * Continuation for a suspended getChangesToken call. It is created with client and the caller's
 * continuation, and it re-enters client.g when resumed.
 */
package app.healthconnect;

import app.healthconnect.a_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientImpl", f = "HealthConnectClientImpl.kt", l = 190, m = "getChangesToken")
public final class ImplGetChangesTokenContinuation extends c_2 {
    public Object result;
    public int label;
    public final a_2 client;

    public ImplGetChangesTokenContinuation(a_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Result is saved on this object first. Setting the top bit of label leaves the other bits
        // intact, so a label of 2 becomes -2147483646.
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.g(null, this);
    }
}
