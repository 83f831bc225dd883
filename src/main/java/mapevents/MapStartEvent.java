/*
 * React Native event for the start of a drag or region change, with its name chosen by kind: 0
 * gives topDragStart and any other value gives topRegionChangeStart. Both branches return the same
 * stored map as event data, so kind only affects the name.
 */
package mapevents;

import com.facebook.react.uimanager.events.Event;

import com.facebook.react.bridge.WritableMap;

public final class MapStartEvent extends Event {
    public final WritableMap eventData;
    public final int kind;

    public MapStartEvent(int surfaceId, int viewTag, WritableMap writableMap, int kind) {
        super(surfaceId, viewTag);
        this.kind = kind;
        this.eventData = writableMap;
    }

    @Override
    public final WritableMap getEventData() {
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
        switch (this.kind) {
            default: {
                return "topRegionChangeStart";
            }
            case 0: {
                return "topDragStart";
            }
        }
    }
}
