// Stand-in for the editor SDK's asynchronous layout inflater (SDK core, served by no registry):
// inflate requests are queued and answered on the main looper, in order. A request inflates the
// layout with the context it was made for, adds it to the requesting tool view, lets the view's
// panel prepare it (AbstractToolPanel.preAttach) and tells the panel that its view is attached
// (AbstractToolPanel.callAttached).
package inflater

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.concurrent.LinkedBlockingQueue
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

class AsyncInflater(val context: Context) {

  val inflateThread: InflateThread
    get() = InflateThread

  class InflateRequest {
    var inflater: AsyncInflater? = null
    var resId: Int = 0
    var parent: ViewGroup? = null
    var callback: Any? = null
  }

  /** Keeps used requests for reuse. */
  class RequestPool {
    private val free = ArrayDeque<InflateRequest>()
    @Synchronized fun acquire(): InflateRequest? = free.removeFirstOrNull()
    @Synchronized fun release(request: InflateRequest) {
      request.inflater = null; request.parent = null; request.callback = null; request.resId = 0
      free.addLast(request)
    }
  }

  object InflateThread {
    private val handler = Handler(Looper.getMainLooper())
    val requestPool = RequestPool()

    val queue = object : LinkedBlockingQueue<InflateRequest>() {
      override fun put(element: InflateRequest) {
        super.put(element)
        // Each post answers its own request (a looper reset between runs drops posts, not the queue).
        handler.post { if (remove(element)) inflate(element) }
      }
    }

    private fun inflate(request: InflateRequest) {
      val parent = request.parent!!
      val context = request.inflater!!.context
      if (request.resId != 0) {
        LayoutInflater.from(context).inflate(request.resId, parent, true)
      }
      (request.callback as? AbstractToolPanel.InflatingToolView)?.let {
        it.panel.preAttach(context, it)
        it.panel.callAttached(context, it)
      }
      requestPool.release(request)
    }
  }
}
