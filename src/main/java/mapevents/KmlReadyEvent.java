/*
 * React Native view event, tied to the given surface and view tag, that carries a prepared
 * WritableMap unchanged to JavaScript under the name topKmlReady.
 */
package mapevents;

import com.facebook.react.uimanager.events.Event;

import com.facebook.react.bridge.WritableMap;

public final class KmlReadyEvent extends Event<KmlReadyEvent> {
    public final WritableMap eventData;

    public KmlReadyEvent(int surfaceId, int viewTag, WritableMap writableMap) {
        super(surfaceId, viewTag);
        this.eventData = writableMap;
    }

    @Override
    public final WritableMap getEventData() {
        return this.eventData;
    }

    @Override
    public final String getEventName() {
        return "topKmlReady";
    }
}
