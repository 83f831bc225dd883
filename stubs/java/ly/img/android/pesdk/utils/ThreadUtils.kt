// Stand-in for the editor SDK's ThreadUtils (SDK core, served by no registry): the main-thread
// poster, a worker that runs named tasks one after another off the main thread, and the count of
// editors holding the GL renderer (no GL context exists here, so holding it is only counted).
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class ThreadUtils private constructor() {

  /** A task with a name, for a worker. */
  abstract class NamedThreadTask(val name: String, val priority: Int = 0) : Runnable

  /** A task that runs on the main thread. */
  abstract class UiThreadTask : Runnable

  class Worker {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "ImglyWorker").apply { isDaemon = true } }

    fun addTask(task: NamedThreadTask) {
      executor.execute(task)
    }
  }

  companion object {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Worker()
    private val glRenderUsers = AtomicInteger()

    @JvmStatic
    fun getWorker(): Worker = worker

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
  }
}
