/*
 * Provides one shared dispatcher that drops events: emitting only logs the event's name, and the
 * listener overrides and the remaining override do nothing.
 */
package app.dispatch3

import com.facebook.react.uimanager.events.EventDispatcher
import app.logging.Log2
import java.util.Locale

/**
 * no-op [EventDispatcher] implementation.
 */
class BlackHoleEventDispatcher : EventDispatcher {
    /**
     * Formats with Locale.US so the logged text does not depend on the device locale.
     */
    override fun c(event: ViewEvent<*>) {
        val format = "Trying to emit event to JS, but the React instance isn't ready. Event: %s"
        Log2.log("BlackHoleEventDispatcher", String.format(Locale.US, format, event.eventName))
    }

    override fun a(listener: DispatcherListener?) = Unit

    override fun d(listener: DispatcherListener?) = Unit

    override fun b() = Unit

    companion object {
        @JvmField
        val instance = BlackHoleEventDispatcher()
    }
}
