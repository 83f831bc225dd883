/*
 * Creates Handlers whose messages are asynchronous across Android versions, and on first access
 * wraps one for the main looper in an EventStoreConfig.
 */
package app.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerCompat {
    @Volatile
    private var choreographer: Choreographer? = null
    const val DEFAULT_FLAG: Int = 0

    init {
        // A failure to set up the main-thread handler is tolerated.
        runCatching { EventStoreConfig(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    // Creates a handler whose messages are posted as asynchronous.
    fun createAsyncHandler(looper: Looper): Handler {
        // From API 28 the public static Handler.createAsync is called through reflection, so
        // invoke takes null as its receiver.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Below API 28 the (Looper, Callback, Boolean) constructor is looked up; only
            // NoSuchMethodException is caught, so other reflection failures reach the caller.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                null
            }
            // Without that constructor a plain Handler is returned, whose messages are not
            // asynchronous.
            if (constructor == null) Handler(looper) else constructor.newInstance(looper, null, true)
        }
    }
}
