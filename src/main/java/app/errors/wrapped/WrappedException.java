/*
 * Checked exception wrapping a cause; as in Throwable, its message is the cause's toString().
 */
package app.errors.wrapped;

public final class WrappedException extends Exception {
    public WrappedException(Throwable th) {
        super(th);
    }
}
