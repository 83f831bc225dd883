/*
 * Unchecked cancellation exception with a fixed message, used when the app context is destroyed.
 */
package app.errors;

import java.util.concurrent.CancellationException;

public final class AppContextDestroyedException extends CancellationException {
    public AppContextDestroyedException() {
        super("App context destroyed. All coroutines are cancelled.");
    }
}
