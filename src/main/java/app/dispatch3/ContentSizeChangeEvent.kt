/*
 * Reports a view's content size to JavaScript as topContentSizeChange; width and height are kept
 * as integer pixels and converted only when the payload is built.
 */
package app.dispatch3

import com.facebook.react.uimanager.PixelUtil

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * Passes -1 as the surface id to the Event base constructor.
 */
class ContentSizeChangeEvent(
    viewTag: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
) : Event<ContentSizeChangeEvent>(-1, viewTag) {
    override fun getEventName(): String = "topContentSizeChange"
    override fun getEventData(): WritableMap = Arguments.createMap().apply {
        // Width and height pass through PixelUtil.toDIPFromPixel before being sent as doubles.
        putDouble("width", PixelUtil.toDIPFromPixel(width.toFloat()).toDouble())
        putDouble("height", PixelUtil.toDIPFromPixel(height.toFloat()).toDouble())
    }
}
