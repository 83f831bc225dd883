/*
 * Continuation for a suspended readRecords call. It is built from client and the caller's
 * continuation, and it re-enters client.f on resume.
 */
package app.healthconnect;

import app.healthconnect.a_2;
import u2.K_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientImpl", f = "HealthConnectClientImpl.kt", l = 221, m = "readRecords")
public final class ImplReadRecordsContinuation<T extends K_2> extends c_2 {
    public Object result;
    public int label;
    public final a_2 client;

    public ImplReadRecordsContinuation(a_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Storing result first puts it on this object before client.f runs; a label of 0 becomes
        // -2147483648 once the bit is set.
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.f(null, this);
    }
}
