package mapevents;

import app.dispatch3.ViewEvent;

import com.facebook.react.bridge.WritableMap;

public final class MapEndEvent extends ViewEvent {
    public final WritableMap eventData;
    public final int kind;

    public MapEndEvent(int surfaceId, int viewTag, WritableMap writableMap, int kind) {
        super(surfaceId, viewTag);
        this.kind = kind;
        this.eventData = writableMap;
    }

    @Override
    public final WritableMap getEventData() {
        // Both kinds return the same data; only the event name differs.
        switch (this.kind) {
            default: {
                return this.eventData;
            }
            case 0: {
                return this.eventData;
            }
        }
    }

    @Override
    public final String getEventName() {
        // Kind 0 reports the end of a drag. Every other kind reports that a region change
        // finished.
        switch (this.kind) {
            default: {
                return "topRegionChangeComplete";
            }
            case 0: {
                return "topDragEnd";
            }
        }
    }
}
