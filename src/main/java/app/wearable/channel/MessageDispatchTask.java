/*
 * Notifier passed to ListenerManager.dispatch. It holds one WebMessage and, on delivery, casts the
 * listener to MessageListener and hands it the message; removal needs no cleanup.
 */
package app.wearable.channel;

import api.MessageListener;
import listener.ListenerManager;

public final class MessageDispatchTask
implements ListenerManager.Notifier {
    public final WebMessage message;

    public MessageDispatchTask(WebMessage webMessage) {
        this.message = webMessage;
    }

    @Override
    public final void deliver(Object listener) {
        ((MessageListener)listener).onMessageReceived(this.message);
    }

    @Override
    public final void onListenerRemoved() {
    }
}
