/*
 * Checked base exception; subclasses may override the default error code.
 */
package app.errors;

public abstract class AppException extends Exception {
    public String getErrorCode() {
        return "ERR_UNSPECIFIED_ANDROID_EXCEPTION";
    }

    public AppException(String s) {
        super(s);
    }
}
