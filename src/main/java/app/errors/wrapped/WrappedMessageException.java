/*
 * Checked exception carrying an explicit message together with its underlying cause.
 */
package app.errors.wrapped;

public final class WrappedMessageException extends Exception {
    public WrappedMessageException(String str, Throwable th) {
        super(str, th);
    }
}
