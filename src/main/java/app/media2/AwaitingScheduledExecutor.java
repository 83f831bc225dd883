/*
 * A scheduled thread pool that can close itself as an AutoCloseable. close shuts the pool down and
 * blocks until termination. The nested holder builds a shared single-thread instance when the
 * holder class is first used, and its DiscardPolicy silently drops rejected tasks.
 */
package app.media2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AwaitingScheduledExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean interrupted = isTerminated();
            if (!interrupted) {
                shutdown();
                boolean terminated = interrupted;
                interrupted = false;
                // waits for running tasks; the first interrupt cancels them and is restored afterwards
                while (!terminated) {
                    try {
                        // Waits in day-long slices; a false result simply loops again, so close
                        // returns only after termination.
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException interruptedException) {
                        if (!interrupted) {
                            // Only the first interrupt escalates to shutdownNow, which interrupts
                            // running tasks; later interrupts are absorbed while waiting
                            // continues.
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Restores the interrupt that was swallowed above so callers still see the
                    // thread as interrupted.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public AwaitingScheduledExecutor(int corePoolSize, RejectedExecutionHandler handler) {
        super(corePoolSize, handler);
    }

    public static final class SharedExecutorHolder {
        public static final AwaitingScheduledExecutor INSTANCE = new AwaitingScheduledExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
    }
}
