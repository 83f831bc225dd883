/*
 * Holds the paused state of the static RemoteConfigBlobFetcher.runWorker. When the awaited result
 * arrives, invokeSuspend stores it in result and calls runWorker again with this object, so the
 * worker continues where it stopped.
 */
package remoteconfig;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigBlobFetcher", f = "RemoteConfigBlobFetcher.kt", l = 156, m = "runWorker")
public final class RunWorkerContinuation extends ContinuationImpl {
    /**
     * Carries the fetcher across a suspension so runWorker can use it again after resuming.
     */
    public RemoteConfigBlobFetcher L$0;
    public int label;
    public Object result;
    public final RemoteConfigBlobFetcher owner;

    public RunWorkerContinuation(RemoteConfigBlobFetcher remoteConfigBlobFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteConfigBlobFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The flag makes runWorker resume from this state. Its result is returned to the caller.
        return RemoteConfigBlobFetcher.runWorker(this.owner, this);
    }
}
