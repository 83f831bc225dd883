/*
 * Unchecked exception that carries only the caller's message.
 */
package app.errors;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String s) {
        super(s);
    }
}
