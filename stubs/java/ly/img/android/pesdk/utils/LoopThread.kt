// Stand-in for the editor SDK's LoopThread and LoopState (SDK core, served by no registry): a thread
// that runs its loop while its state is running, idling on the state's lock until woken.
package ly.img.android.pesdk.utils

class LoopState {
  @Volatile var running = true
  @Volatile var idle = false
  val lock = Any()
}

abstract class LoopThread(name: String, group: ThreadGroup?) : Thread(group, name) {
  val loopState = LoopState()

  abstract fun runLoop(loop: LoopState)

  override fun run() = runLoop(loopState)

  /** Wakes the loop for another pass. */
  open fun requestStateUpdate() {
    synchronized(loopState.lock) {
      loopState.idle = false
      (loopState.lock as Object).notifyAll()
    }
  }
}
