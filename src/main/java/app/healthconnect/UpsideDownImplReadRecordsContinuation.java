/*
 * Continuation for a suspended readRecords call. It is built from client and the caller's
 * continuation, and it resumes through client.f.
 */
package app.healthconnect;

import app.healthconnect.o_2;
import u2.K_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientUpsideDownImpl", f = "HealthConnectClientUpsideDownImpl.kt", l = 188, m = "readRecords")
public final class UpsideDownImplReadRecordsContinuation<T extends K_2> extends c_2 {
    public Object result;
    public int label;
    public final o_2 client;

    public UpsideDownImplReadRecordsContinuation(o_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saving obj first leaves it on this object when client.f runs; a label of 3 becomes
        // -2147483645 once the top bit is set.
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.f(null, this);
    }
}
