/*
 * Holds the paused state of RemoteConfigManager.awaitConfigForRead between suspensions. When the
 * awaited result arrives, invokeSuspend stores it and calls awaitConfigForRead again with this
 * object, so the method carries on from its saved step.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager", f = "RemoteConfigManager.kt", l = {521, 537}, m = "awaitConfigForRead")
public final class AwaitConfigForReadContinuation extends ContinuationImpl {
    // Keeps the manager reference across a suspension so it is still available after resuming.
    public RemoteConfigManager L$0;
    public int label;
    public Object result;
    public final RemoteConfigManager manager;

    public AwaitConfigForReadContinuation(RemoteConfigManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as a resume, so awaitConfigForRead continues from
        // its recorded step rather than starting over.
        this.label |= Integer.MIN_VALUE;
        int retryLimit = RemoteConfigManager.RETRY_LIMIT;
        return this.manager.awaitConfigForRead(this);
    }
}
