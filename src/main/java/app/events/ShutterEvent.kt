/*
 * Holds an optional WritableMap as one of four React Native view events chosen by type. Types 0 to
 * 2 return the map from getEventData. Type 3 is never coalesced, has key 0 and passes the map to
 * the emitter directly.
 */
package app.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ShutterEvent : Event<ShutterEvent> {
    // Selects which event this instance represents
    val type: Int
    val data: WritableMap?

    override fun canCoalesce(): Boolean {
        when (this.type) {
            3 -> return false
            else -> return super.canCoalesce()
        }
    }

    /**
     * The other types go through the base dispatch, which calls getEventData.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        when (this.type) {
            3 -> {
                rctEventEmitter.receiveEvent(this.viewTag, this.eventName, this.data)
                return
            }
            else -> super.dispatch(rctEventEmitter)
        }
    }

    override fun getCoalescingKey(): Short {
        when (this.type) {
            3 -> return 0
            else -> return super.getCoalescingKey()
        }
    }

    override fun getEventData(): WritableMap? {
        when (this.type) {
            0, 1, 2 -> return this.data
            else -> return super.getEventData()
        }
    }

    /**
     * Any type outside 0 to 2 is named topRenderProcessGone, but only exactly 3 gets the direct
     * dispatch and non-coalescing behaviour.
     */
    override fun getEventName(): String {
        when (this.type) {
            0 -> return "topCameraShutter"
            1 -> return "topDeselect"
            2 -> return "topPoiClick"
            else -> return "topRenderProcessGone"
        }
    }

    constructor(surfaceId: Int, viewTag: Int, data: WritableMap?, type: Int) : super(surfaceId, viewTag) {
        this.type = type
        this.data = data
    }

    /**
     * Builds a type 3 event without a surface id.
     */
    constructor(viewTag: Int, data: WritableMap?) : super(viewTag) {
        this.type = 3
        this.data = data
    }
}
