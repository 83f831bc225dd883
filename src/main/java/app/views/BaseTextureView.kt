package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import glthread.GlThread
import glthread.TextureViewSurface
import glthread.Tracker
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import state.StateObserver

/**
 * A View based on a [TextureView] and a [GlThread] to render frames.
 */
abstract class BaseTextureView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : TextureView(context, attrs, 0), StateObserver {

  /**
   * Edit mode uses a standalone handler. At runtime, a context without the required activity fails
   * construction with a RuntimeException.
   */
  final override val stateHandler: StateHandler = if (isInEditMode) {
    StateHandler(context)
  } else {
    try {
      StateHandler.findInViewContext(context)
    } catch (e: StateHandler.MissingActivityException) {
      throw RuntimeException("This view need an ImgLyActivity")
    }
  }

  var uiDensity = resources.displayMetrics.density

  var showState: EditorShowState = stateHandler.getStateModel(EditorShowState::class.java)
  protected var dirtyFlag = true
  protected var redrawRequested = true
  private val tracker = Tracker().also { it.track(this) }

  /**
   * The view's GL surface: frames are drawn into it and swapped onto the view; once it is
   * available (or its size changed) a frame is rendered.
   */
  val glSurface = TextureViewSurface(this) { scheduleRender() }

  private val renderTask = Runnable {
    // compareAndSet consumes the scheduled flag, so each request produces at most one frame, and a
    // run that finds the flag false does nothing.
    if (scheduled.compareAndSet(true, false)) {
      if (isViewReady() && glSurface.isReady()) {
        if (dirtyFlag) {
          if (redrawRequested) {
            redrawRequested = false
            for (property in lazyProperties) {
              @Suppress("UNCHECKED_CAST")
              (property as LazySetup<Any?>).value = property.initializer.invoke()
            }
          }
          dirtyFlag = false
        }

        drawFrame()

        // swap and finish follow the frame. A redraw requested during the frame is consumed once
        // and schedules exactly one more run.
        glSurface.swap()
        glSurface.finish()

        if (redrawPending.compareAndSet(true, false)) {
          scheduleRender()
        }
      }
    }
  }

  /**
   * A boolean to check if render task was dispatched
   */
  protected val scheduled = AtomicBoolean(false)

  /**
   * A boolean to check if another render was requested while one was already scheduled
   */
  protected val redrawPending = AtomicBoolean(false)

  /**
   * Whether the view is attached to a window
   */
  var attached = false

  private val lazyProperties = ArrayList<LazySetup<*>>()

  private var thread: GlThread? = null
  private val glThread: GlThread
    get() {
      var retval = thread
      // A dead thread is treated the same as no thread. Both flags are raised so the first render
      // on the replacement thread is treated as dirty.
      if (retval?.isAlive != true) {
        retval = null
      }
      if (retval == null) {
        redrawRequested = true
        dirtyFlag = true
        retval = ThreadUtils.getGlThread()
        thread = retval
      }
      return retval
    }

  /**
   * Queues the render task unless one is already scheduled, in which case
   * [redrawPending] is set to true
   */
  fun scheduleRender() {
    // Only the caller that flips the flag queues renderTask. Concurrent requests just mark
    // redrawPending, so bursts collapse into one queued task.
    if (scheduled.compareAndSet(false, true)) {
      glThread.queueRunnable(renderTask)
    } else {
      redrawPending.set(true)
    }
  }

  fun finalize() {
    tracker.track(null)
  }

  final override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    scheduleRender()
    attached = true
    stateHandler.register(this)
  }

  final override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    attached = false
    stateHandler.unregister(this)
    // Reading glThread here can start a new thread if the previous one died, just to queue this
    // task.
    glThread.queueRunnable(Runnable { glSurface.release() })
  }

  abstract fun isViewReady(): Boolean

  abstract fun drawFrame()

  companion object {
    const val DEFAULT_FLAGS = 0
  }

  object Uninitialized

  inner class LazySetup<T>(
    internal val initializer: () -> T
  ) {

    /**
     * The Uninitialized sentinel marks a value that was never set. The cast is unchecked because
     * the sentinel is not a T.
     */
    @Suppress("UNCHECKED_CAST")
    internal var value: T = Uninitialized as T

    init {
      // Each instance registers itself with the owning view when constructed.
      lazyProperties.add(this)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
      return value
    }

    override fun toString() = value.toString()
  }
}
