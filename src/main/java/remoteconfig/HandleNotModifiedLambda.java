/*
 * Records a not-modified fetch result on the manager for one fetch generation. Under the manager's
 * lock, and only if the generation is still current, it stamps the fetch time, clears the last
 * error, marks the fetch as completed and may update the cached snapshot's last-modified time.
 * finishFetch runs for the generation on both the success and the failure path.
 */
package remoteconfig;

import java.util.Date;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager$handleNotModified$2", f = "RemoteConfigManager.kt", l = {}, m = "invokeSuspend")
public final class HandleNotModifiedLambda extends SuspendLambda implements Function2 {
    // Null when no last-modified date came with the response; in that case the cache is left
    // untouched.
    public final Date $lastModified;
    public final RemoteConfigManager manager;
    public final int $generation;

    public HandleNotModifiedLambda(RemoteConfigManager manager, int generation, Date date, Continuation<? super HandleNotModifiedLambda> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.$generation = generation;
        this.$lastModified = date;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HandleNotModifiedLambda(this.manager, this.$generation, this.$lastModified, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HandleNotModifiedLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            RemoteConfigManager manager = this.manager;
            Object lock = manager.lock;
            int generation = this.$generation;
            Date date = this.$lastModified;
            synchronized (lock) {
                // If a newer fetch has started (for example, 2 was captured but the counter now
                // reads 3), none of the manager's state is changed by this result.
                if (manager.generationCounter.get() == generation) {
                    Unit unit = Unit.INSTANCE;
                    // The content is unchanged, so this counts as a successful fetch: the time is
                    // refreshed and any earlier error is cleared.
                    manager.lastFetchTime = manager.clock.now();
                    manager.lastFetchError = null;
                    manager.fetchCompleted = true;
                    if (date != null) {
                        // Only an existing snapshot is rewritten. With nothing cached, no snapshot
                        // is created from the date alone.
                        ConfigSnapshot configSnapshotLoad = manager.cache.load();
                        if (configSnapshotLoad != null) {
                            // The date is stored as epoch milliseconds from getTime. For example,
                            // one second after the epoch is stored as 1000.
                            manager.cache.save(ConfigSnapshot.withLastModified(configSnapshotLoad, new Long(date.getTime())));
                        }
                    }
                }
            }
        } catch (Throwable th) {
            int retryLimit = RemoteConfigManager.RETRY_LIMIT;
            // The fetch is closed out even when the cache update throws, and the exception then
            // propagates.
            this.manager.finishFetch(this.$generation);
            throw th;
        }
        // Normal completion closes out the fetch after the lock has been released.
        this.manager.finishFetch(this.$generation);
        return Unit.INSTANCE;
    }
}
