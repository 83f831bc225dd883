package mapevents;

import app.dispatch3.ViewEvent;

import com.facebook.react.bridge.WritableMap;

/**
 * The event name is fixed, and the data map is passed through unchanged.
 */
public final class KmlReadyEvent extends ViewEvent<KmlReadyEvent> {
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
