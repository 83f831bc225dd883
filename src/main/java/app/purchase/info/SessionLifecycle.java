/*
 * Contract for objects with a start step, initialize, and an end step, close.
 */
package app.purchase.info;

public interface SessionLifecycle {
    void initialize();
    void close();
}
