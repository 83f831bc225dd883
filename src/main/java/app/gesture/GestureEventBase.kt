/*
 * Captures a gesture handler's pointer count, tag, state and pointer type once, at construction,
 * and writes them into a bridge map; subclasses can override writeTo to add fields.
 */
package app.gesture

import com.facebook.react.bridge.WritableMap
import com.swmansion.gesturehandler.core.GestureHandler

abstract class GestureEventBase<T : GestureHandler>(handler: T) {
    val numberOfPointers = handler.numberOfPointers
    val handlerTag = handler.tag
    /**
     * This is a snapshot, so later state changes on the handler do not show up here.
     */
    val state = handler.state
    val pointerType = handler.pointerType

    open fun writeTo(map: WritableMap) {
        map.putInt("numberOfPointers", numberOfPointers)
        map.putInt("handlerTag", handlerTag)
        map.putInt("state", state)
        map.putInt("pointerType", pointerType)
    }
}
