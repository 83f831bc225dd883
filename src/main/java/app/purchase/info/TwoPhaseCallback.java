/*
 * Callback with separate success and failure notifications, neither carrying any data.
 */
package app.purchase.info;

public interface TwoPhaseCallback {
    void onFailure();

    void onSuccess();
}
