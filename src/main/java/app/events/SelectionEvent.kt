/*
 * Wraps one of four React Native view events around an untyped payload that is read according to
 * type. Types 0 and 1 treat it as a map, type 2 sends it directly from dispatch, and type 3 turns
 * it into a map holding the text.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class SelectionEvent : Event<SelectionEvent> {
    // Selects which event this instance represents
    val type: Int
    /**
     * For types 0 to 2 this must be a WritableMap or null, and for type 3 a String or null, or the
     * casts below fail.
     */
    val eventData: Any?

    override fun canCoalesce(): Boolean {
        // Type 3 can still coalesce, so a queued search press on the same view may be replaced by
        // a later one.
        when (this.type) {
            2 -> return false
            else -> return super.canCoalesce()
        }
    }

    /**
     * Type 2 emits its map itself, because getEventData for type 2 falls to the base class.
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
            2, 3 -> return 0
            else -> return super.getCoalescingKey()
        }
    }

    override fun getEventData(): WritableMap? {
        when (this.type) {
            0, 1 -> return this.eventData as WritableMap?
            3 -> {
                // A payload of "abc" yields a map whose only entry is text "abc".
                val map = Arguments.createMap()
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
            0 -> return "topCameraCodeScanned"
            1 -> return "topMapReady"
            2 -> return "topCustomMenuSelection"
            else -> return "topSearchButtonPress"
        }
    }

    constructor(eventData: Any?, surfaceId: Int, viewTag: Int, type: Int) : super(surfaceId, viewTag) {
        this.type = type
        this.eventData = eventData
    }

    /**
     * This form takes no surface id and always produces type 2.
     */
    constructor(viewTag: Int, mEventData: WritableMap) : super(viewTag) {
        this.type = 2
        this.eventData = mEventData
    }
}
