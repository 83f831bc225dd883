/*
 * Requests a collection and only then clears trimScheduled, so another trim can be queued only
 * after this one has run.
 */
package app.memory;

/**
 * The scheduled memory trim: collects garbage, then lets the next tight decode schedule another.
 */
public final class MemoryTrimTask implements Runnable {
    @Override
    public void run() {
        System.gc();
        MemoryMonitor.trimScheduled.set(false);
    }
}
