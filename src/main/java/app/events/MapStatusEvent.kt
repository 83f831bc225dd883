/*
 * Represents one of three React Native view events selected by type, each carrying an optional
 * WritableMap. Types 0 and 1 expose the map through getEventData. Type 2 is never coalesced, has
 * key 0 and emits the map itself in dispatch.
 */
package app.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class MapStatusEvent : Event<MapStatusEvent> {
    // Selects which event this instance represents
    val type: Int
    val data: WritableMap?

    override fun canCoalesce(): Boolean {
        when (this.type) {
            2 -> return false
            else -> return super.canCoalesce()
        }
    }

    /**
     * Other types rely on the base dispatch, which reads getEventData.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        when (this.type) {
            2 -> {
                rctEventEmitter.receiveEvent(this.viewTag, this.eventName, this.data)
                return
            }
            else -> super.dispatch(rctEventEmitter)
        }
    }

    override fun getCoalescingKey(): Short {
        when (this.type) {
            2 -> return 0
            else -> return super.getCoalescingKey()
        }
    }

    override fun getEventData(): WritableMap? {
        when (this.type) {
            0, 1 -> return this.data
            else -> return super.getEventData()
        }
    }

    /**
     * Every type other than 0 and 1 gets this last name, but only exactly 2 gets the special
     * handling above; type 4 would use base behaviour under this name.
     */
    override fun getEventName(): String {
        when (this.type) {
            0 -> return "topCameraAverageFpsChanged"
            1 -> return "topMapLoaded"
            else -> return "topLoadingSubResourceError"
        }
    }

    public constructor(surfaceId: Int, viewTag: Int, data: WritableMap?, type: Int) : super(surfaceId, viewTag) {
        this.type = type
        this.data = data
    }

    /**
     * Builds a type 2 event without a surface id.
     */
    constructor(viewTag: Int, data: WritableMap?) : super(viewTag) {
        this.type = 2
        this.data = data
    }
}
