/*
 * Holds the paused state of the static RemoteConfigManager.mergedBlobObject, saving a topic and a
 * list across suspension. invokeSuspend stores the arriving result and calls mergedBlobObject
 * again with this object.
 */
package remoteconfig;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager", f = "RemoteConfigManager.kt", l = 763, m = "mergedBlobObject")
public final class MergedBlobObjectContinuation extends ContinuationImpl {
    public ConfigTopic L$0;
    public List L$1;
    public int label;
    public Object result;
    public final RemoteConfigManager manager;

    public MergedBlobObjectContinuation(RemoteConfigManager remoteConfigManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = remoteConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null here because the topic and list are carried in L$0 and L$1.
        return RemoteConfigManager.mergedBlobObject(this.manager, null, null, this);
    }
}
