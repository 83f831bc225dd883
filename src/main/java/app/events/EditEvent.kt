/*
 * Wraps one of four React Native view events around one untyped payload, and type decides both the
 * event name and how the payload is read. Types 0 and 1 expose the payload as a map. Type 2 sends
 * it straight to the emitter. Type 3 treats it as text and builds a fresh map.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class EditEvent : Event<EditEvent> {
    // Selects which event this instance represents
    val type: Int
    /**
     * For types 0 to 2 this must be a WritableMap or null, and for type 3 a String or null,
     * otherwise the casts below throw ClassCastException.
     */
    val eventData: Any?

    override fun canCoalesce(): Boolean {
        when (this.type) {
            2, 3 -> return false
            else -> return super.canCoalesce()
        }
    }

    /**
     * Type 2 passes its own map directly, because getEventData for type 2 falls through to the
     * base class.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        when (this.type) {
            2 -> {
                rctEventEmitter.receiveEvent(this.viewTag, this.eventName, this.eventData as WritableMap?)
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
            0, 1 -> return this.eventData as WritableMap?
            3 -> {
                // Tag 12 with payload "hi" gives a map with target 12 and text "hi".
                val map: WritableMap = Arguments.createMap()
                map.putInt("target", this.viewTag)
                map.putString("text", this.eventData as String?)
                return map
            }

            else -> {
                return super.getEventData()
            }
        }
    }

    override fun getEventName(): String {
        when (this.type) {
            0 -> return "topCameraOutputOrientationChanged"
            1 -> return "topMarkerDrag"
            2 -> return "topLoadingFinish"
            else -> return "topEndEditing"
        }
    }

    constructor(payload: Any?, surfaceId: Int, viewTag: Int, type: Int) : super(surfaceId, viewTag) {
        this.type = type
        this.eventData = payload
    }

    /**
     * This form passes no surface id and always yields type 2.
     */
    constructor(viewTag: Int, data: WritableMap?) : super(viewTag) {
        this.type = 2
        this.eventData = data
    }
}
