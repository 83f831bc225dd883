/*
 * Carries an optional WritableMap as one of three React Native view events picked by type. Types 0
 * and 1 return the map from getEventData. Type 2 skips coalescing, uses key 0 and sends the map
 * directly from dispatch.
 */
package app.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PreviewOrientationEvent : Event<PreviewOrientationEvent> {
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
     * Types other than 2 go through the base dispatch and therefore through getEventData.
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
     * Every type except 0 and 1 maps to topLoadingStart, yet values such as 3 still get the base
     * coalescing, key and dispatch.
     */
    override fun getEventName(): String {
        when (this.type) {
            0 -> return "topCameraPreviewOrientationChanged"
            1 -> return "topMarkerPress"
            else -> return "topLoadingStart"
        }
    }

    constructor(surfaceId: Int, viewTag: Int, data: WritableMap?, type: Int) : super(surfaceId, viewTag) {
        this.type = type
        this.data = data
    }

    /**
     * Builds a type 2 event with no surface id.
     */
    constructor(viewTag: Int, data: WritableMap?) : super(viewTag) {
        this.type = 2
        this.data = data
    }
}
