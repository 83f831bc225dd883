/*
 * Converts each incoming MessageEvent's payload with DataConverter and pairs it with the event's
 * path in a MessageResult. It then passes the result to the inherited deliver method.
 */
package app.wearable.channel;

import data.DataConverter;
import listener.ResultTarget;

public final class OpenRequestHandler
extends Consumer2 {
    @Override
    public final void onMessageEvent(MessageEvent messageEvent) {
        this.deliver(new MessageResult(DataConverter.convert(messageEvent.payload), messageEvent.path));
    }

    public OpenRequestHandler(ResultTarget resultTarget) {
        super(resultTarget);
    }
}
