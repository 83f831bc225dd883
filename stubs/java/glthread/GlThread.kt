// Stand-in for the editor's GL thread (the project's glthread/GlThread.kt owns an EGL context,
// which cannot exist on this host, so it stays out of the build): a plain thread whose queued
// runnables run on ThreadUtils' GL queue.
package glthread

import ly.img.android.pesdk.utils.ThreadUtils

class GlThread(runnable: Runnable) : Thread(runnable, "GlThread") {
  fun queueRunnable(r: Runnable) = ThreadUtils.getInstance().add(r)
}
