// Stand-in for the editor SDK's ThreadUtils (SDK core, served by no registry): the main-thread
// poster, a worker that runs named tasks one after another off the main thread, and the count of
// editors holding the GL renderer (no GL context exists here, so holding it is only counted), the
// GL thread's queue (the project's glthread.GlThread) with the supervisor's count of pending GL
// work, and runnables that replace a pending run of the same name.
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class ThreadUtils private constructor() {

  /** A task with a name, for a worker. */
  abstract class NamedThreadTask @JvmOverloads constructor(val name: String, val priority: Int = 0) : Runnable {
    /** Runs the task on the worker. */
    fun start() = worker.addTask(this)
  }

  /** A task that runs on the main thread. */
  abstract class UiThreadTask : Runnable {
    /** Runs the task on the main thread (at once when called there). */
    fun invoke() = runOnMainThread(this)
  }

  class Worker {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "EditorWorker").apply { isDaemon = true } }

    fun addTask(task: NamedThreadTask) {
      executor.execute(task)
    }
  }

  /** The GL thread's queue: its runnables run on the project's GL thread. */
  class GlThreadRunner {
    private val thread by lazy { glthread.GlThread().apply { isDaemon = true; start() } }

    fun add(runnable: Runnable) {
      thread.queueRunnable(runnable)
    }
    // The GL views (BaseTextureView): the GL thread itself, to queue their renders on.
    fun current(): glthread.GlThread = thread
  }

  class GlSupervisor {
    val pendingCount = AtomicInteger()

    // Export: GL surfaces rendering an export, and the supervisor's queue (the GL queue).
    val surfacesRenderingCount = AtomicInteger()

    fun post(runnable: Runnable) = glThread.add(runnable)
  }

  /** Runs [block] on the worker; invoking it again while a run is still queued adds no second run. */
  class ReplaceRunnable(name: String, private val block: () -> Unit) : () -> Unit {
    private val queued = java.util.concurrent.atomic.AtomicBoolean(false)
    private val task = object : NamedThreadTask(name) {
      override fun run() {
        queued.set(false)
        block()
      }
    }

    override fun invoke() {
      if (queued.compareAndSet(false, true)) worker.addTask(task)
    }
  }

  companion object {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Worker()
    private val glRenderUsers = AtomicInteger()

    @JvmStatic
    fun getWorker(): Worker = worker

    /** The worker of the current editor. */
    @JvmStatic
    val currentInstance: Lazy<Worker> = lazyOf(worker)

    private val glThread = GlThreadRunner()

    @JvmStatic
    val glSupervisorInstance = GlSupervisor()

    @JvmStatic
    fun getInstance(): GlThreadRunner = glThread

    @JvmStatic
    fun runOnMainThread(task: Runnable) {
      if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    @JvmStatic
    fun acquireGlRender() {
      glRenderUsers.incrementAndGet()
    }

    @JvmStatic
    fun saveReleaseGlRender() {
      glRenderUsers.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    // Export: posting to the main thread, and the GL thread of the current run (none off it).
    @JvmStatic
    fun postToMainThread(task: Runnable) {
      mainHandler.post(task)
    }

    @JvmStatic
    fun currentGlThread(): glthread.GlThread? = Thread.currentThread() as? glthread.GlThread

    /** Runs [task] on the main thread (at once when called there). */
    @JvmStatic
    fun runOnMainThread(task: () -> Unit) = runOnMainThread(Runnable(task))

    /** Runs [block] on the main thread and gives its result (waiting for it off the main thread). */
    @JvmStatic
    fun <T> runSync(block: () -> T): T? {
      if (Looper.myLooper() == Looper.getMainLooper()) return block()
      val result = java.util.concurrent.FutureTask(block)
      mainHandler.post(result)
      return result.get()
    }
    /** Whether the caller runs on the main (UI) thread (FontAsset). */
    @JvmStatic
    fun thisIsUiThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    /** The GL thread the GL views render on (BaseTextureView). */
    @JvmStatic
    fun getGlThread(): glthread.GlThread = glThread.current()
  }

  /** The result a runnable hands to the thread waiting for it, and the flag it sets when done. */
  class SyncResult {
    class DoneFlag {
      @Volatile var done = false
      val monitor = Any()
      fun set(value: Boolean) {
        done = value
      }
    }

    val doneFlag = DoneFlag()
    @Volatile var result: Any? = null
  }
}
