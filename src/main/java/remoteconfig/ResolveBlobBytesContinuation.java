/*
 * Holds the paused state of the static RemoteConfigManager.resolveBlobBytes, saving the manager
 * and two strings across its two suspension points. invokeSuspend stores the arriving result and
 * calls resolveBlobBytes again with this object.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager", f = "RemoteConfigManager.kt", l = {799, 805}, m = "resolveBlobBytes")
public final class ResolveBlobBytesContinuation extends ContinuationImpl {
    public RemoteConfigManager L$0;
    public String L$1;
    public String L$2;
    public int label;
    public Object result;
    public final RemoteConfigManager manager;

    public ResolveBlobBytesContinuation(RemoteConfigManager remoteConfigManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = remoteConfigManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The string arguments are null because the values the method needs are carried in L$1 and
        // L$2.
        return RemoteConfigManager.resolveBlobBytes(this.manager, null, null, this);
    }
}
