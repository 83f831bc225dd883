/*
 * Kind 0 becomes a topBlur event carrying the view tag as target; any other kind becomes
 * topDetached with an empty map.
 */
package app.dispatch3

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class ViewStateEvent(surfaceId: Int, viewTag: Int, @JvmField val kind: Int) :
    Event<ViewStateEvent>(surfaceId, viewTag) {

    override fun getEventName(): String = when (kind) {
        0 -> "topBlur"
        else -> "topDetached"
    }

    override fun getEventData(): WritableMap = if (kind == 0)
        Arguments.createMap().apply {
            putInt("target", getViewTag())
        }
    else
        Arguments.createMap()

    /**
     * Kind 1 gets the fixed coalescing key 0; other kinds keep the base key.
     */
    override fun getCoalescingKey(): Short =
        if (kind == 1) 0 else super.getCoalescingKey()

    /**
     * Kind 0 never coalesces.
     */
    override fun canCoalesce(): Boolean =
        if (kind == 0) false else super.canCoalesce()
}
