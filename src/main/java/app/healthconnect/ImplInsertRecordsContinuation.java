/*
 * Continuation for a suspended insertRecords call. Once resumed, it saves the delivered value and
 * re-enters client.c with itself.
 */
package app.healthconnect;

import java.util.List;

import app.healthconnect.a_2;

import rh.c_2;
import rh.e_2;

@e_2(c = "androidx.health.connect.client.impl.HealthConnectClientImpl", f = "HealthConnectClientImpl.kt", l = 118, m = "insertRecords")
public final class ImplInsertRecordsContinuation extends c_2 {
    public Object result;
    public int label;
    public List records;
    public final a_2 client;

    public ImplInsertRecordsContinuation(a_2 client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Null is passed as the first argument, so only this object, with result and label set
        // just before, carries state into client.c.
        return this.client.c(null, this);
    }
}
