/*
 * Holds the paused state of the static RemoteConfigManager.committedTopic, saving the topic and
 * manager across suspension. invokeSuspend stores the arriving result and calls committedTopic
 * again.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager", f = "RemoteConfigManager.kt", l = 648, m = "committedTopic")
public final class CommittedTopicContinuation extends ContinuationImpl {
    public ConfigTopic L$0;
    public RemoteConfigManager L$1;
    public int label;
    public Object result;
    public final RemoteConfigManager manager;

    public CommittedTopicContinuation(RemoteConfigManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The topic argument is null because the topic is carried in L$0.
        return RemoteConfigManager.committedTopic(this.manager, null, this);
    }
}
