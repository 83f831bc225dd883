/*
 * Retry policy that gives two socket error messages a fixed one-second delay and otherwise grows
 * the delay by one second per prior error, capped at five seconds, up to minRetryCount errors.
 */
package app.compat;

public final class FixedRetryPolicy extends upstream.RetryPolicy {

    public final int minRetryCount;

    public FixedRetryPolicy(int minRetryCount) {
        super(minRetryCount);
        this.minRetryCount = minRetryCount;
    }

    @Override
    public long getRetryDelayMs(upstream.LoadTracker.ErrorInfo loadErrorInfo) {
        Throwable exception = loadErrorInfo.exception;
        String message = exception.getMessage();

        boolean isSocketException = exception instanceof http.ConnectionException;
        if (isSocketException && message != null) {
            if (message.equals("Unable to connect") || message.equals("Software caused connection abort")) {
                return 1000;
            }
        }

        int errorCount = loadErrorInfo.errorCount;
        if (errorCount < minRetryCount) {
            long delay;
            int i = errorCount - 1;
            // The delay is one second per error before the current one: errorCount 3 gives 2000
            // ms, and errorCount 8 gives 7000 ms, which the next line cuts to 5000.
            delay = i * (long) 1000;
            return Math.min(delay, 5000);
        } else {
            // Once errorCount reaches minRetryCount, this fixed negative sentinel is returned
            // instead of a delay.
            return -9223372036854775807L;
        }
    }

    @Override
    public int getMinimumLoadableRetryCount(int n) {
        // Returns the same value whatever n is.
        return Integer.MAX_VALUE;
    }
}
