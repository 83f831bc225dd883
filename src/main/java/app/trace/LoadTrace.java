/*
 * Logs the elapsed whole milliseconds since startNanos, which must come from System.nanoTime();
 * 2_500_000 ns is logged as 2 ms.
 */
package app.trace;

import android.util.Log;

/**
 * Times one load step: label and start are set by the caller, end() logs how long it took.
 */
public final class LoadTrace {
    public String label;
    public long startNanos;

    public void end() {
        Log.d("LoadTrace", label + " took " + (System.nanoTime() - startNanos) / 1000000 + " ms");
    }
}
