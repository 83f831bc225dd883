/*
 * Suspend block, run inside a coroutine scope, that reads one topic from the manager's topic
 * store. It returns the stored topic only while the manager is enabled and returns null otherwise.
 * create builds a fresh copy bound to the same manager and topic, and invoke builds one and runs
 * it at once.
 */
package remoteconfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager$committedTopicOrNull$2", f = "RemoteConfigManager.kt", l = {}, m = "invokeSuspend")
public final class CommittedTopicOrNullLambda extends SuspendLambda implements Function2 {
    public final ConfigTopic $topic;
    public final RemoteConfigManager manager;

    public CommittedTopicOrNullLambda(RemoteConfigManager manager, ConfigTopic configTopic, Continuation<? super CommittedTopicOrNullLambda> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.$topic = configTopic;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CommittedTopicOrNullLambda(this.manager, this.$topic, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a new copy, so one instance is never reused across runs.
        return ((CommittedTopicOrNullLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the block was resumed with a failure, that exception is rethrown here before any
        // lookup.
        ResultKt.throwOnFailure(obj);
        // When the manager is disabled, the store is not read at all and the caller gets null.
        if (this.manager.enabled) {
            return this.manager.topicStore.getTopic(this.$topic);
        }
        return null;
    }
}
