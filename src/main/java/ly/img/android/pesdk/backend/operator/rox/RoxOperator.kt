/*
 * Builds and owns the preview and export chains, creating at most one RoxOperation per class and
 * reusing that instance in both chains. chainOperations must run before render, which renders from
 * the chain's head and throws when that chain is empty. Operations report changes through onDirty,
 * which marks the surface renderer dirty. onRelease frees GL contexts on the GL thread, then
 * detaches every instance from the state handler.
 */
package ly.img.android.pesdk.backend.operator.rox

import glthread.GlThread
import surface.SurfaceRenderer
import base.BaseOperation
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

class RoxOperator(
  val stateHandler: StateHandler,
  val headless: Boolean
) : BaseOperation(), RoxOperation.Callback2 {
  var previewChain: RoxOperation? = null
  var exportChain: RoxOperation? = null
  var surfaceRenderer: SurfaceRenderer? = null

  val instances = mutableMapOf<Class<out RoxOperation>, RoxOperation>()

  override fun onDirty(operation: RoxOperation) {
    surfaceRenderer?.setDirty(true)
  }

  /**
   * Rebuilds one chain from the given classes in order, keeping the other chain unchanged.
   */
  fun chainOperations(cs: Array<out Class<out RoxOperation>>, isExport: Boolean) {
    if (isExport) exportChain = null
    else previewChain = null

    for (c in cs) {
      val instance = instances[c] ?: run {
        // A new instance is bound, wired back to this operator for dirty callbacks and attached
        // before it is stored for reuse.
        val i = c.newInstance()
        i.bindStateHandler(stateHandler)
        i.setCallback(this)
        i.isHeadlessRendered = headless
        stateHandler.attach(i)
        instances[c] = i
        return@run i
      }

      // Append to the existing chain and keep its head, or start a new chain.
      val chain = (if (isExport) exportChain else previewChain)?.also {
        if (isExport) it.lastAtExport().nextExportOperation = instance
        else it.last().nextOperation = instance
      } ?: instance

      if (isExport) exportChain = chain
      else previewChain = chain

    }
  }

  override fun onRebound() {
    super.onRebound()
    instances.values.forEach { stateHandler.attach(it) }
  }

  override fun onRelease() {
    // GL contexts are released on the GL thread, directly when already on it, otherwise queued;
    // with no current GL thread nothing is queued.
    if (Thread.currentThread() is GlThread) {
      instances.values.forEach { operation ->
        try {
          operation.releaseGlContext()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    } else {
      // Release the GL contexts on the GL thread.
      ThreadUtils.currentGlThread()?.queueRunnable {
        instances.values.forEach { operation ->
          try {
            operation.releaseGlContext()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
    }

    // Each failure is printed and the loop continues, so one failing operation does not stop the
    // others from being released and detached.
    instances.values.forEach { operation ->
      try {
        operation.onOperatorReleased()
      } catch (e: Exception) {
        e.printStackTrace()
      }
      stateHandler.detach(operation)
    }
  }

  fun render(isPreview: Boolean) {
    val surfaceChain = if (isPreview) previewChain else exportChain

    if (surfaceChain != null) {
      surfaceChain.render(isPreview)
    } else {
      throw RuntimeException("Operator can't render, because it has no Operations")
    }
  }
}
