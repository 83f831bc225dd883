/*
 * Maps an integer kind to a React Native event name, coalescing rule and payload, so one event
 * class can carry click, dismiss and refresh events for a view. An unknown kind behaves like a
 * click for its name and sends an empty map.
 */
package app.events4

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class ActionEvent(surfaceId: Int, viewId: Int, @JvmField val kind: Int) : Event<ActionEvent>(surfaceId, viewId) {
    override fun getEventName(): String =
        when (kind) {
            KIND_ACTION -> "topClick"
            KIND_DISMISS -> "topDismissed"
            KIND_REFRESH -> "topRefresh"
            else -> "topClick"
        }

    /**
     * Action events never coalesce, so each tap reaches JavaScript; dismiss and refresh use the
     * base Event rule.
     */
    public override fun canCoalesce(): Boolean =
        when (kind) {
            KIND_ACTION -> false
            else -> super.canCoalesce()
        }

    public override fun getCoalescingKey(): Short =
        when (kind) {
            KIND_DISMISS -> 0.toShort()
            else -> super.getCoalescingKey()
        }

    public override fun getEventData(): WritableMap? =
        when (kind) {
            // Only dismiss events carry data, a fixed dismissCount of 1.
            KIND_DISMISS -> Arguments.createMap().apply { putInt("dismissCount", 1) }
            KIND_ACTION, KIND_REFRESH -> Arguments.createMap()
            else -> Arguments.createMap()
        }

    private companion object {
        const val KIND_ACTION: Int = 2
        const val KIND_DISMISS: Int = 1
        const val KIND_REFRESH: Int = 0
    }
}
