// Stand-in for the editor SDK's dispatch.DispatchRunnable (SDK core, served by no registry): runs a
// callback on the thread it is queued to, stores its result and wakes the thread waiting for it.
package dispatch

import ly.img.android.pesdk.utils.ThreadUtils

class DispatchRunnable<T>(private val runObject: ThreadUtils.SyncResult, private val callback: () -> T?) : Runnable {
  override fun run() {
    val value = callback()
    val doneFlag = runObject.doneFlag
    synchronized(doneFlag.monitor) {
      runObject.result = value
      doneFlag.set(true)
      (doneFlag.monitor as Object).notifyAll()
    }
  }
}
