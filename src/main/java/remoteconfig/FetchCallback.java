/*
 * Receives index values. Because onSkip does nothing by default, implementers need only onValue.
 */
package remoteconfig;

public interface FetchCallback {
    void onValue(int i);

    default void onSkip(int i) {
    }
}
