/*
 * Callback contract notified when the host pauses and when it is destroyed.
 */
package app.bridge3;

public interface HostLifecycleListener {
    void onHostPause();

    void onHostDestroy();
}
