/*
 * Holds the paused state of RemoteConfigManager.awaitInFlightRefresh. When the awaited result
 * arrives, invokeSuspend stores it and calls awaitInFlightRefresh again with this object, so the
 * wait continues from where it stopped.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager", f = "RemoteConfigManager.kt", l = 553, m = "awaitInFlightRefresh")
public final class AwaitInFlightRefreshContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RemoteConfigManager manager;

    public AwaitInFlightRefreshContinuation(RemoteConfigManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume of an existing state rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        int retryLimit = RemoteConfigManager.RETRY_LIMIT;
        return this.manager.awaitInFlightRefresh(this);
    }
}
