/*
 * Bundles one target and one payload behind four callback interfaces, and each override casts both
 * to the types its callback expects. An instance therefore works only for the callback whose types
 * match what was passed in. The batch callback replies with either an offset bundle or a
 * serialized task list. The touch callback stores a derived level and value per point. The
 * native-call body prepares arguments and runs the engine handler. The surface callback turns a
 * surface list into a failed or completed future.
 */
package app.wrappers

import cues.CueProvider
import concurrent.Callback2
import concurrent.FutureResult
import concurrent.Futures
import futures.ListenableFuture
import tasks.ListResult
import tasks.Offset
import tasks.Task
import app.callbacks.Deferrable
import callbacks.TouchEvent
import app.camera.SessionHolder
import app.dispatch.Logger2
import modules.ModuleHolder
import android.os.Bundle
import engine.ModuleCalls
import expo.modules.kotlin.jni.JNIFunctionBody
import runtime.ModuleRuntime
import batch.BatchTask
import batch.StatusCallback
import results.ResultWrapper
import capture.CaptureSession

// `kind` picks the branch taken in [run].
class CallbackAdapter(
    val target: Any,
    val kind: Int,
    val payload: Any,
) : TouchEvent.TouchListener, JNIFunctionBody, BatchTask.BatchTaskListener, Callback2 {

    /**
     * With kind 2 the payload must be an Offset, and its x and y go into a bundle. Any other kind
     * expects a list of Task objects. Both branches reply under the BatchTask token and the given
     * request id.
     */
    override fun run(callback: StatusCallback, requestId: Int) {
        val p = payload
        val t = target
        when (kind) {
            2 -> {
                // A payload of the wrong type makes this cast throw ClassCastException.
                val off = p as Offset
                val tok = (t as BatchTask).token
                val bundle = Bundle()
                bundle.putFloat(Offset.KEY_X, off.x)
                bundle.putFloat(Offset.KEY_Y, off.y)
                callback.submitBundle(tok, requestId, bundle)
            }
            else -> {
                val tasks = p as List<*>
                val tok = (t as BatchTask).token
                val empty = CueProvider.EMPTY
                val builder = CueProvider.Builder<Any>()
                var i = 0
                val n = tasks.size
                // Tasks are serialized with true in list order; an empty list still submits a
                // ListResult.
                while (i < n) {
                    val task = tasks[i] as Task
                    builder.add(task.serialize(true))
                    i += 1
                }
                val listResult = ListResult(builder.build())
                callback.submitList(tok, requestId, listResult, true)
            }
        }
    }

    override fun onTouch(point: TouchEvent.TouchPoint) {
        val t = target as EventStore.TransactionCallback
        val p = payload as SessionHolder
        // Level and value both come from the session holder for the same point before the insert.
        val level = p.levelOf(point)
        val value = p.valueOf(point)
        t.store.insert(point, level, value)
    }

    override fun invoke(args: Array<Any?>): Any? {
        val t = target as ModuleRuntime
        val h = payload as ModuleHolder
        val engine = t.engine
        // ModuleCalls converts the raw arguments against this holder before the engine handler
        // runs them.
        val bridge = engine.handler.invoke(ModuleCalls.prepareArgs(engine, args, h))
        return ResultWrapper.wrap(2, bridge)
    }

    override fun apply(results: Any?): ListenableFuture<*> {
        val sess = target as CaptureSession
        val callbacks = payload as ArrayList<*>
        val allSurfaces = results as List<*>
        Logger2.debug(
            "SyncCaptureSessionBase",
            "[" + sess + "] getSurface done with results: " + allSurfaces,
        )
        // An empty result list fails at once, before any null check.
        if (allSurfaces.isEmpty()) {
            val deferrable = IllegalArgumentException(
                "Unable to open capture session without surfaces",
            )
            return FutureResult.Failure(deferrable)
        }
        // Callbacks must line up with results by index: for results [s0, null, null], only the
        // first null counts, so callbacks[1] supplies the closed exception.
        val nullSlot = allSurfaces.contains(null)
        if (nullSlot) {
            val idx = allSurfaces.indexOf(null)
            val d = callbacks[idx] as Deferrable
            val e = Deferrable.ClosedException("Surface closed", d)
            return FutureResult.Failure(e)
        }
        // The list is returned as a completed future only when it is non-empty and has no null
        // surface.
        return Futures.immediate(allSurfaces)
    }
}
