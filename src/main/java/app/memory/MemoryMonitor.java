/*
 * Reports the heap still free to the process and holds the state that trim scheduling shares: the
 * pending flag that MemoryTrimTask clears and a handler on the main thread.
 */
package app.memory;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The heap left to this process, and the single pending memory trim that BitmapUtils schedules
 * on the main thread when a decode would come close to it.
 */
public final class MemoryMonitor {
    public static final AtomicBoolean trimScheduled = new AtomicBoolean(false);
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Bytes the heap can still grow by: the maximum heap less what is in use.
     */
    public static long available() {
        Runtime runtime = Runtime.getRuntime();
        // Example: maxMemory 512 MB, totalMemory 200 MB and freeMemory 50 MB give 150 MB in use
        // and 362 MB available.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
