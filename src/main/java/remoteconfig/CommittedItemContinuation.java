/*
 * Holds the paused state of RemoteConfigManager.committedItem, including the manager, topic and
 * string it needs after resuming. invokeSuspend stores the awaited result and calls committedItem
 * again with this object.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager", f = "RemoteConfigManager.kt", l = 825, m = "committedItem")
public final class CommittedItemContinuation extends ContinuationImpl {
    public RemoteConfigManager L$0;
    public ConfigTopic L$1;
    public String L$2;
    public int label;
    public Object result;
    public final RemoteConfigManager manager;

    public CommittedItemContinuation(RemoteConfigManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int retryLimit = RemoteConfigManager.RETRY_LIMIT;
        // Both arguments are null here because the topic and string the method still needs are
        // carried in L$1 and L$2.
        return this.manager.committedItem(null, null, this);
    }
}
