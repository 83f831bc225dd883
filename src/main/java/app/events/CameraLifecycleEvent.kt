/*
 * Describes one of three payload-less React Native view events chosen by type, each sent with an
 * empty map.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class CameraLifecycleEvent(surfaceId: Int, viewTag: Int, val type: Int) : Event<CameraLifecycleEvent>(surfaceId, viewTag) {
    /**
     * Only types 1 and 2 pin the coalescing key at 0; type 0 and other values keep the base key.
     */
    override fun getCoalescingKey(): Short {
        when (this.type) {
            1, 2 -> return 0
            else -> return super.getCoalescingKey()
        }
    }

    override fun getEventData(): WritableMap {
        when (this.type) {
            0 -> return Arguments.createMap()
            else -> return Arguments.createMap()
        }
    }

    /**
     * Any other type, for example 7, is reported as topFinishTransitioning.
     */
    override fun getEventName(): String {
        when (this.type) {
            0 -> return "topCameraInitialized"
            1 -> return "topAttached"
            else -> return "topFinishTransitioning"
        }
    }
}
