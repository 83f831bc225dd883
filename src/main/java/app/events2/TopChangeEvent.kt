/*
 * Defines a React Native event named "topChange" that reports a boolean value for one view on one
 * surface.
 */
package app.events2

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class TopChangeEvent(
    surfaceId: Int,
    viewTag: Int,
    val value: Boolean,
) : Event<TopChangeEvent>(surfaceId, viewTag) {

    override fun getEventName(): String = "topChange"

    /**
     * The payload holds the view tag under "target" and the boolean under "value".
     */
    override fun getEventData(): WritableMap {
        val map = Arguments.createMap()
        map.putInt("target", viewTag)
        map.putBoolean("value", value)
        return map
    }
}
