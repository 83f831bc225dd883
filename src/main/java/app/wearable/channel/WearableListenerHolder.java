/*
 * Listener that acts on incoming WebMessages: onMessage wraps each one in a MessageDispatchTask
 * and dispatches it through the attached ListenerManager. onDataHolder only closes its holder, and
 * the other callbacks are empty. Outside code sets the listener field; once clearListener runs,
 * messages are dropped.
 */
package app.wearable.channel;

import android.content.IntentFilter;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;

import listener.ListenerManager;

@VisibleForTesting
public final class WearableListenerHolder
extends ListenerBase {
    public final IntentFilter[] intentFilters;
    public ListenerManager listener;

    public WearableListenerHolder(IntentFilter[] intentFilters) {
        this.intentFilters = intentFilters;
    }

    @Override
    public final void onConnectedNodes(ArrayList nodes) {
    }

    @Override
    public final void onResultData(ResultData resultData) {
    }

    @Override
    public final void onResultEvent(ResultEvent resultEvent) {
    }

    @Override
    public final void onMessageWithProxy(WebMessage webMessage, ListenerProxy listenerProxy) {
    }

    @Override
    public final void onMessage(WebMessage webMessage) {
        // Reads the field once into a local, so the null check and the dispatch use the same
        // manager even if clearListener runs in between.
        ListenerManager manager = this.listener;
        if (manager != null) {
            manager.dispatch(new MessageDispatchTask(webMessage));
        }
    }

    @Override
    public final void onNodeEvent(NodeEvent nodeEvent) {
    }

    @Override
    public final void onChannelResult(ChannelResult channelResult) {
    }

    @Override
    public final void onResultUpdate(ResultData resultData) {
    }

    @Override
    public final void onDataHolder(DataHolder dataHolder) {
        // The holder is closed without being read, releasing it because nothing here consumes its
        // data.
        dataHolder.close();
    }

    @Override
    public final void onConfigChanged(ConfigSnapshot configSnapshot) {
    }

    public final void clearListener() {
        ListenerManager manager = this.listener;
        if (manager != null) {
            // Empties the manager's callbacks and executor before dropping the reference, so the
            // manager is cleared even if other code still holds it.
            manager.callbacks = null;
            manager.executor = null;
        }
        this.listener = null;
    }

}
