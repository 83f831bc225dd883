/*
 * Runs one of three deferred callbacks, and callbackType decides how the two payload fields are
 * cast. Type 0 runs a success continuation on a finished task and hooks the task it returns back
 * to the same listener. Type 1 hands a WebMessage to a handler's listener. Any other type resumes
 * a coroutine with a completed future's outcome, which is the path the future constructor always
 * selects.
 */
package app.concurrent

import app.wearable.channel.WebMessage
import coroutines.Continuation
import futures.ListenableFuture
import futuretools.Futures
import messaging.MessageHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DispatchTask : Runnable {
    val callbackType: Int
    val completerOrCallback: Any?
    val outcomeOrPrevious: Any?

    // 0: chain the continuation's task onto the listener, 1: deliver a message, else: resume a coroutine from a future
    override fun run() {
        if (this.callbackType == 0) {
            val current = this.completerOrCallback as SuccessContinuationListener

            // Any exception from getResult or from then stops the chain here and is reported to
            // the listener instead.
            val next = try {
                current.continuation.then((this.outcomeOrPrevious as SourceTask).getResult())
            } catch (e: TaskExecutionException) {
                // An Exception cause is reported unwrapped; a non-Exception cause, such as an
                // Error, leaves the wrapper itself as the reported failure.
                val cause = e.cause
                if (cause is Exception) {
                    current.onFailure(cause)
                    return
                }
                current.onFailure(e)
                return
            } catch (e: CancellationException) {
                current.onCanceled()
                return
            } catch (e: Exception) {
                current.onFailure(e)
                return
            }

            // The listener is registered for success, failure and cancellation alike, so it hears
            // whichever way the next task settles.
            val executor = ExecutorHolder.callbackExecutor
            next.addSuccessListener(executor, current)
            next.addFailureListener(executor, current)
            next.addCancelListener(executor, current)
            return
        } else if (this.callbackType == 1) {
            (this.completerOrCallback as MessageHandler).listener.onMessageReceived(this.outcomeOrPrevious as WebMessage?)
            return
        } else {
            val current = this.completerOrCallback as Continuation<Any?>
            val unresolved = this.outcomeOrPrevious as ListenableFuture<*>
            // This is checked first because reading a cancelled future throws
            // CancellationException, which the ExecutionException handler below does not catch.
            if (unresolved.isCancelled) {
                current.cancel(null)
                return
            } else {
                try {
                    current.resume(Futures.getDoneValue(unresolved))
                } catch (e: ExecutionException) {
                    val cause: Throwable = e.cause!!
                    current.resumeWithException(cause)
                }

            }
        }
    }

    constructor(completerOrCallback: Any?, callbackType: Int, outcomeOrPrevious: Any?) {
        this.callbackType = callbackType
        this.completerOrCallback = completerOrCallback
        this.outcomeOrPrevious = outcomeOrPrevious
    }

    constructor(future: ListenableFuture<*>?, continuation: Continuation<Any?>?) {
        this.callbackType = 2
        this.outcomeOrPrevious = future
        this.completerOrCallback = continuation
    }
}
