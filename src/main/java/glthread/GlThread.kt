/*
 * Runs a dedicated thread that owns one OpenGL ES 2 EGL context, current on a window surface built
 * over a `SurfaceTexture`, and runs other threads' GL work on it. Callers post Runnables with
 * `queueRunnable` or block on `runOnGlThread`, and hand `GlObject`s to `releaseGlContext` or
 * `reboundResource`; each enqueue then calls `requestStateUpdate` under `stateLock`. Each pass of
 * `runLoop` creates EGL if needed, drains the release and rebind queues, runs at most one Runnable
 * under `glLock`, and waits up to one second when idle. Leaving the loop notifies callbacks and
 * destroys surface, context and display.
 */
package glthread

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.os.SystemClock
import android.util.Log
import dispatch.DispatchRunnable
import egl.EglConfigChooser
import egl.GlContextCallback
import egl.GlContextThread
import eglfactory.DefaultContextFactory
import globject.GlObject
import globject.PbufferHelper
import glutil.GlErrors
import java.util.concurrent.locks.ReentrantLock
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlin.concurrent.withLock
import ly.img.android.pesdk.utils.CallSet
import ly.img.android.pesdk.utils.Logger
import ly.img.android.pesdk.utils.LoopState
import ly.img.android.pesdk.utils.LoopThread
import ly.img.android.pesdk.utils.SafeQueue
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * `flags` is ignored. The thread name carries the elapsed realtime at construction.
 */
class GlThread(
  @Suppress("UNUSED_PARAMETER") flags: Int
) : LoopThread("GLThread-${SystemClock.elapsedRealtime()}", null), GlContextThread {

  constructor() : this(0)

  companion object {
    // `glLock` is fair and lives in the companion, so it is shared by every `GlThread`. Queued
    // runnables on any instance run only while holding it.
    @JvmField
    val glLock: ReentrantLock = ReentrantLock(true)
  }

  val eventQueue = SafeQueue<Runnable>()
  val releaseQueue = SafeQueue<GlObject>()
  val reboundQueue = SafeQueue<GlObject>()

  override val drawTimer = GlObject.DrawTimer()

  // region STATE
  var releasePending: Boolean = false
  /**
   * While this is false, the next loop pass builds the EGL state again. It turns true only after
   * `GlObject.contextCreated` has run.
   */
  var eglInitialized: Boolean = false

  override fun getEglContext(): EGLContext = eglHelper.eglContext

  override fun isStopped(): Boolean {
    return !loopState.running
  }
  // endregion

  /**
   * This method adds the Runnable in a queue where it will be executed.
   * It is the same way as to post a runnable.
   */
  fun queueRunnable(r: Runnable) {
    eventQueue.add(r)
    requestStateUpdate()
  }

  /**
   * Both `requestStateUpdate` and the loop's poll-then-mark-idle step hold `stateLock`, so a post
   * cannot slip in between an empty poll and setting idle.
   */
  val stateLock = ReentrantLock(true)

  /**
   * Guards `callbacks` both while `addCallback` adds to it and while `destroyEgl` iterates it.
   */
  val callbackLock = ReentrantLock()
  val callbacks = CallSet<GlContextCallback>()

  val eglHelper: EglContextHelper = EglContextHelper()

  /**
   * Param <T> return value
   * Param callback that will be executed
   * This method call the given callback on gl thread
   * and waits until it is finished, but at most 2 seconds.
   *
   * If the Thread calling this method is the gl thread
   * the callback will execute directly.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> runOnGlThread(callback: () -> T?): T? {
    if (Thread.currentThread() == this) {
      return callback()
    }
    val runObject = ThreadUtils.SyncResult()
    // If the callback does not finish within 2000 ms, the method returns whatever `result` holds
    // at that moment. The done check under the monitor skips the wait when the callback already
    // finished.
    runObject.doneFlag.set(false)
    queueRunnable(DispatchRunnable(runObject, callback))
    val doneFlag = runObject.doneFlag
    synchronized(doneFlag.monitor) {
      if (!doneFlag.done) {
        (doneFlag.monitor as Object).wait(2000L)
      }
    }
    val result = runObject.result
    runObject.result = null
    return result as T?
  }

  override fun addCallback(callback: GlObject.ContextCallback) {
    callbackLock.withLock {
      callbacks.add(callback, false)
    }
  }

  init {
    eglHelper.let {
      // The texture exists from construction. EGL setup in `runLoop` turns it into the window
      // surface.
      it.surfaceTexture = SurfaceTexture(0)
      it.surface = EGL10.EGL_NO_SURFACE

      it.pbufferHelper = PbufferHelper()
      it.configChooser = EglConfigChooser()
      it.contextFactory = DefaultContextFactory()
    }
  }

  /**
   * This method adds the given context in a queue where it will be rebound.
   */
  override fun reboundResource(context: GlObject) {
    reboundQueue.add(context)
    requestStateUpdate()
  }

  /**
   * This method adds the given context in a queue where it will be destroyed.
   * If blocking, it also will block the calling thread until it is finished.
   */
  override fun releaseGlContext(context: GlObject, blocking: Boolean) {
    when (blocking) {
      true -> {
        releaseQueue.add(context)
        // Spins without sleeping until the loop has stopped or `releaseQueue.head.next` is null.
        // `requestStateUpdate` only runs after the spin.
        while (!this@GlThread.isStopped() && releaseQueue.head.next != null) {
          // Wait until this item was processed
        }
      }
      false -> releaseQueue.add(context)
    }
    requestStateUpdate()
  }

  override fun requestStateUpdate() {
    stateLock.withLock {
      super.requestStateUpdate()
    }
  }

  override fun runLoop(loop: LoopState) {
    // Raises the thread's priority; on Android a more negative value means higher priority.
    android.os.Process.setThreadPriority(-10)
    eglInitialized = false
    while (loop.running) {

      // A non-forced destroy keeps the registered callbacks. The check below then rebuilds EGL on
      // this same pass.
      if (releasePending) {
        destroyEgl(false)
        releasePending = false
      }

      if (!eglInitialized) {
        val helper = eglHelper
        val noContext = EGL10.EGL_NO_CONTEXT
        val surfaceTexture = helper.surfaceTexture
        helper.egl = EGLContext.getEGL() as EGL10
        val display = helper.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        helper.eglDisplay = display
        if (display === EGL10.EGL_NO_DISPLAY) {
          throw RuntimeException("eglGetDisplay failed")
        }
        val version = IntArray(2)
        if (!helper.egl.eglInitialize(display, version)) {
          throw RuntimeException("eglInitialize failed")
        }

        // Pick the first config with the requested color sizes and at least the requested depth.
        val chooser = helper.configChooser
        val egl = helper.egl
        val eglDisplay = helper.eglDisplay
        val configCount = IntArray(1)
        // The first call passes a null array and only counts matches. The second fills an array of
        // that size.
        if (!egl.eglChooseConfig(eglDisplay, chooser.configSpec, null, 0, configCount)) {
          throw IllegalArgumentException("eglChooseConfig failed")
        }
        val numConfigs = configCount[0]
        if (numConfigs <= 0) {
          throw IllegalArgumentException("No configs match configSpec")
        }
        val configs = arrayOfNulls<EGLConfig>(numConfigs)
        if (!egl.eglChooseConfig(eglDisplay, chooser.configSpec, configs, numConfigs, configCount)) {
          throw IllegalArgumentException("eglChooseConfig#2 failed")
        }
        // Example: if `chooser` asks for depth 16 and RGBA 8/8/8/8, a config with depth 24 and
        // RGBA 8/8/8/8 is taken. One with depth 24 and RGB 5/6/5 with alpha 0 is skipped. If
        // nothing matches, `config` ends null and the throw below fires.
        var config: EGLConfig? = null
        var index = 0
        while (true) {
          if (index >= numConfigs) {
            Logger.log("EGL", "config is null")
            config = null
            break
          }
          config = configs[index]
          val depth = EglConfigChooser.getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_DEPTH_SIZE)
          val stencil = EglConfigChooser.getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_STENCIL_SIZE)
          if (depth >= chooser.depthSize && stencil >= 0) {
            val red = EglConfigChooser.getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_RED_SIZE)
            val green = EglConfigChooser.getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_GREEN_SIZE)
            val blue = EglConfigChooser.getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_BLUE_SIZE)
            val alpha = EglConfigChooser.getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_ALPHA_SIZE)
            if (red == chooser.redSize && green == chooser.greenSize &&
              blue == chooser.blueSize && alpha == chooser.alphaSize
            ) {
              break
            }
          }
          index++
        }
        if (config == null) {
          throw IllegalArgumentException("No config chosen")
        }
        helper.eglConfig = config
        // Not shared with any other context (`EGL_NO_CONTEXT`), and requests client version 2.
        helper.eglContext = helper.egl.eglCreateContext(
          helper.eglDisplay,
          config,
          noContext,
          intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE)
        )
        // Detaches the texture from any GL context and sizes its buffer to 100x100 before it backs
        // the window surface. Failures are ignored so setup can continue.
        try {
          surfaceTexture.detachFromGLContext()
          surfaceTexture.setDefaultBufferSize(100, 100)
        } catch (e: Exception) { /* ignored */ }
        val surface = helper.egl.eglCreateWindowSurface(helper.eglDisplay, helper.eglConfig, surfaceTexture, null)
        helper.surface = surface
        helper.egl.eglMakeCurrent(helper.eglDisplay, surface, surface, helper.eglContext)
        val createdContext = helper.eglContext
        // The context is checked only after `eglMakeCurrent`. On failure the field is nulled so
        // `destroyEgl` will not try to destroy it.
        if (createdContext == null || createdContext === noContext) {
          helper.eglContext = null
          throw RuntimeException("createContext failed: " + GlErrors.errorString(helper.egl.eglGetError()))
        }
        val pbuffer = helper.pbufferHelper
        pbuffer.setSize(100, 100)
        pbuffer.setActive(true)

        // After the EGL construction.
        GlObject.contextCreated(this@GlThread)
        eglInitialized = true
      }

      // Releases run before rebinds, and both run before this pass's Runnable.
      processReleaseQueue()
      while (reboundQueue.poll()?.also {
            it.reboundGlContext(this@GlThread)
          } != null) { /* process the reboundQueue */ }

      // Only one Runnable is taken per pass, so the release and rebind queues are drained again
      // between consecutive runnables.
      val r: Runnable? = stateLock.withLock {
        val next = eventQueue.poll()
        if (next == null) {
          // Nothing queued, mark the loop as idle.
          val state = loopState
          if (state.running) {
            synchronized(state.lock) {
              state.idle = true
            }
          }
        }
        next
      }

      if (r != null) {
        glLock.withLock {
          r.run()
        }
      }

      synchronized(loop.lock) {
        // The wait is capped at 1000 ms, so the queues are checked again at least once a second
        // even without a wake-up.
        if (loop.running && loop.idle) {
          try {
            (loop.lock as Object).wait(1000L)
          } catch (e: InterruptedException) { /* ignore and continue the loop */ }
        }
      }

    }

    // A forced destroy also clears the callbacks.
    destroyEgl(true)
    // Releases the current EGLContext and surface.
    EGL14.eglReleaseThread()
  }

  /**
   * Polls until the queue is empty, calling `releaseGlContext` on each object.
   */
  fun processReleaseQueue() {
    while (releaseQueue.poll()?.also {
          it.releaseGlContext()
        } != null) { /* process the queue */ }
  }

  fun destroyEgl(forced: Boolean) {
    val callbackList = callbacks

    if (eglInitialized) {

      // Callbacks are told about the release while the context still exists. Iteration stops at
      // the first null entry, and `endIteration` runs even if a callback throws.
      callbackLock.withLock {
        // At the point to release this context notify all callbacks that will use it.
        if (callbackList.startIteration()) {
          try {
            var index = 0
            while (callbackList.get(index++)?.also {
                  it.onGlContextRelease(this@GlThread.getEglContext())
                } != null) { /* The callbackItem is not null */ }
          } finally {
            callbackList.endIteration()
          }
        }

        if (forced) {
          callbackList.clear()
        }

      }

      GlObject.contextDestroyed(this@GlThread, forced)

      // Releases still-queued objects before the context they belong to is destroyed.
      processReleaseQueue()

      val helper = eglHelper
      val surface = helper.surface
      if (surface != null) {
        helper.egl.eglDestroySurface(helper.eglDisplay, surface)
        helper.surface = null
      }
      val context = helper.eglContext
      if (context != null) {
        val egl = helper.egl
        val display = helper.eglDisplay
        // A failed destroy is logged and thrown with the EGL error code, leaving `eglInitialized`
        // true.
        if (!egl.eglDestroyContext(display, context)) {
          Log.e("DefaultContextFactory", "display:$display context: $context")
          throw RuntimeException("eglDestroyContext" + egl.eglGetError())
        }
        Log.i("DefaultContextFactory", "display:$display context: $context was destroyed as intended.")
        helper.eglContext = null
      }
      val display = helper.eglDisplay
      if (display != null) {
        helper.egl.eglTerminate(display)
        helper.eglDisplay = null
      }
      // Lets the next loop pass create a new context.
      eglInitialized = false
    }
  }

  protected fun finalize() {
    // Clears the running flag and requests a state update.
    loopState.running = false
    requestStateUpdate()
  }

}
