/*
 * Defers one of five actions on a single argument until invoked: kind selects the type arg is cast
 * to, and invoke then builds an event store, reads a cookie jar, emits a fullscreen event, trims
 * view managers, or assembles a producer sequence. A kind and arg that do not match fail with
 * ClassCastException only when invoke runs.
 */
package app.dispatch3

import cookies.CookieJarContainer
import http.OkHttpHolder
import imaging.ProducerHost
import network.LazyHolder
import video.EventDispatcher2
import video.EventType
import com.facebook.imagepipeline.producers.D_2
import com.facebook.imagepipeline.producers.LocalExifThumbnailProducer
import com.facebook.imagepipeline.producers.g0_2
import com.facebook.react.uimanager.ViewManager
import java.util.ArrayList

// Function0 that produces one of several values, chosen by [kind], from [arg].
class LazyValueSupplier(val kind: Int, val arg: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> EventStore((arg as PageTitle))
        1 -> (((arg as LazyHolder).client.value as OkHttpHolder).javaCookieJar as CookieJarContainer)
        2 -> {
            (arg as EventDispatcher2.EventListener).emit(EventType.EVENT_FULLSCREEN_WILL_PRESENT, null)
            Unit
        }
        3 -> {
            val managers = arg as ArrayList<ViewManager?>
            for (entry in managers) {
                // A null entry in the list fails this cast before any later manager is trimmed.
                val manager = entry as ViewManager
                manager.trimMemory()
            }
            Unit
        }
        else -> {
            val host = arg as ProducerHost
            val config = host.config
            host.newSequence(D_2((config.executors.readExecutor()), (config.bufferFactory), (config.contentResolver)), arrayOf<g0_2>(LocalExifThumbnailProducer((config.executors.thumbnailExecutor()), (config.bufferFactory), (config.thumbnailResolver))))
        }
    }
}
