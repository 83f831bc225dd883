/*
 * Describes a payload-less React Native view event, named by type and always sent with an empty
 * map.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class PreviewStartEvent(surfaceId: Int, viewTag: Int, val type: Int) : Event<PreviewStartEvent>(surfaceId, viewTag) {
    /**
     * Only type 1 fixes the key at 0, so type 2 keeps the base key even though it is also named
     * topAppear.
     */
    override fun getCoalescingKey(): Short {
        when (this.type) {
            1 -> return 0
            else -> return super.getCoalescingKey()
        }
    }

    override fun getEventData(): WritableMap {
        when (this.type) {
            0 -> return Arguments.createMap()
            else -> return Arguments.createMap()
        }
    }

    override fun getEventName(): String {
        when (this.type) {
            0 -> return "topCameraPreviewStarted"
            else -> return "topAppear"
        }
    }
}
