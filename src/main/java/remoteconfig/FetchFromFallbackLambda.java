/*
 * Applies a blob obtained from a fallback source to the manager, but only if no newer fetch has
 * started since. The check and the apply happen under the manager's lock. finishFetch runs for
 * this generation whether the apply completes or throws.
 */
package remoteconfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager$fetchFromFallback$2$1", f = "RemoteConfigManager.kt", l = {}, m = "invokeSuspend")
public final class FetchFromFallbackLambda extends SuspendLambda implements Function2 {
    // The blob and generation are captured when the block is built, and create copies them into
    // every new instance.
    public final RemoteConfigBlob $blob;
    public final int $generation;
    public final RemoteConfigManager manager;

    public FetchFromFallbackLambda(RemoteConfigManager manager, int generation, RemoteConfigBlob remoteConfigBlob, Continuation<? super FetchFromFallbackLambda> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.$generation = generation;
        this.$blob = remoteConfigBlob;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchFromFallbackLambda(this.manager, this.$generation, this.$blob, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchFromFallbackLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            RemoteConfigManager manager = this.manager;
            Object lock = manager.lock;
            int generation = this.$generation;
            RemoteConfigBlob remoteConfigBlob = this.$blob;
            synchronized (lock) {
                // A changed counter means a later fetch has begun. For example, if this block
                // captured 3 and the counter now reads 4, the blob is dropped so older data cannot
                // replace newer data.
                if (manager.generationCounter.get() == generation) {
                    Unit unit = Unit.INSTANCE;
                    // Only the blob is passed; the other three arguments are null.
                    RemoteConfigManager.applyBlob(manager, null, remoteConfigBlob, null, null);
                }
            }
        } catch (Throwable th) {
            int retryLimit = RemoteConfigManager.RETRY_LIMIT;
            // The fetch is closed out before the exception is rethrown, so a failed apply still
            // ends this generation.
            this.manager.finishFetch(this.$generation);
            throw th;
        }
        // On the normal path the fetch is closed out after the lock has been released.
        this.manager.finishFetch(this.$generation);
        return Unit.INSTANCE;
    }
}
