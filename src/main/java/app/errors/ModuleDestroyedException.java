/*
 * Cancellation exception with a fixed message reporting that the module was destroyed; like every
 * CancellationException, it is unchecked.
 */
package app.errors;

import java.util.concurrent.CancellationException;

public final class ModuleDestroyedException extends CancellationException {
    public ModuleDestroyedException() {
        super("Module destroyed. All coroutines are cancelled.");
    }
}
