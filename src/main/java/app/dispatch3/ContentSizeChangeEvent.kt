package app.dispatch3

import app.core.dispatch.ExecutorHub

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class ContentSizeChangeEvent(
    viewTag: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
) : ViewEvent<ContentSizeChangeEvent>(-1, viewTag) {
    override fun getEventName(): String = "topContentSizeChange"
    override fun getEventData(): WritableMap = Arguments.createMap().apply {
        // Width and height pass through ExecutorHub.convertSize before being sent as doubles.
        putDouble("width", ExecutorHub.convertSize(width).toDouble())
        putDouble("height", ExecutorHub.convertSize(height).toDouble())
    }
}
