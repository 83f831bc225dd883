/*
 * Defines a React Native UI event with two variants: variant 0 is topFocus, carries the view tag
 * as target and never coalesces, while any other variant is topWillDisappear with an empty payload
 * and a coalescing key of 0.
 */
package app.dispatch3

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class ScreenEvent(
    surfaceId: Int,
    viewTag: Int,
    val variant: Int,
) : Event<ScreenEvent>(surfaceId, viewTag) {

    override fun getEventName(): String = when (variant) {
        0 -> "topFocus"
        else -> "topWillDisappear"
    }

    override fun getEventData(): WritableMap? = when (variant) {
        0 -> Arguments.createMap().apply { putInt("target", viewTag) }
        else -> Arguments.createMap()
    }

    override fun canCoalesce(): Boolean = when (variant) {
        0 -> false
        else -> super.canCoalesce()
    }

    override fun getCoalescingKey(): Short = when (variant) {
        1 -> 0
        else -> super.getCoalescingKey()
    }
}
