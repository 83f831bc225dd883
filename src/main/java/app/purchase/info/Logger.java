/*
 * Logging interface with five levels; error takes a throwable, the others a message string.
 */
package app.purchase.info;

public interface Logger {
    void d(String str, String str2);

    void e(String str, Throwable th);

    void i(String str, String str2);

    void v(String str, String str2);

    void w(String str, String str2);
}
