/*
 * Checked exception for license parsing failures; License wraps JSON errors in it, and loadLicense
 * converts it into LicenseRuntimeException.
 */
package editor.license;

// NOTE: This exception is thrown when a problem occurs in relation to the license file.
public final class LicenseException extends Exception {
    public LicenseException(String msg) {
        super(msg);
    }

    public LicenseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
