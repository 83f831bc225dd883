/*
 * Continuation for a suspended insertRecords call, which re-enters client.c with itself once
 * resumed.
 */
package app.healthconnect;

import app.healthconnect.o_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientUpsideDownImpl", f = "HealthConnectClientUpsideDownImpl.kt", l = 94, m = "insertRecords")
public final class UpsideDownImplInsertRecordsContinuation extends c_2 {
    public Object result;
    public int label;
    public final o_2 client;

    public UpsideDownImplInsertRecordsContinuation(o_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // obj is saved as result and label gets its top bit set before client.c is called with
        // null and this object; client.c's return value is passed back unchanged.
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.client.c(null, this);
    }
}
