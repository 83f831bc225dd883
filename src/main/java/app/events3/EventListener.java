/*
 * Accepts an event paired with a ResultListener through which its outcome is reported.
 */
package app.events3;

public interface EventListener {
    void onEvent(ResultListener listener);
}
