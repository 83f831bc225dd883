/*
 * Holds the suspended state of a getChanges call on client. It is built with the client and the
 * caller's continuation, and it re-enters client.d on resume.
 */
package app.healthconnect;

import app.healthconnect.a_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientImpl", f = "HealthConnectClientImpl.kt", l = 206, m = "getChanges")
public final class ImplGetChangesContinuation extends c_2 {
    public Object result;
    public int label;
    public final a_2 client;
    public String token;

    public ImplGetChangesContinuation(a_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored first, so it is in place on this object when client.d runs.
        // OR-ing MIN_VALUE keeps label's low bits, so a label of 1 becomes -2147483647.
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.d(null, this);
    }
}
