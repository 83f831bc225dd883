/*
 * Unchecked exception for license failures at load or use time: loadLicense throws it for
 * unreadable sources or parse errors, and hasFeature throws it when a license lists no features.
 */
package editor.license;

// NOTE: This exception is thrown when a license cannot be loaded or used.
public final class LicenseRuntimeException extends RuntimeException {
    public LicenseRuntimeException(String msg) {
        super(msg);
    }
    public LicenseRuntimeException(String msg, Throwable cause){
        super(msg, cause);
    }
}
