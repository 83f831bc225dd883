/*
 * Runs one of two deferred actions keyed by an integer id. Kind 0 passes the id to the cancel
 * method of a foreground service member; any other kind delivers the id to a loader task's
 * callback if one is set.
 */
package work.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

import assets.StickerAsset;

/**
 * Handles Foreground actions.
 */
public final class ForegroundActionTask implements Runnable {
    // Kind tag: 0 = service.e.cancel(actionId);
    //           otherwise = the loader task's callback receives actionId
    public final int kind;
    public final Object target;
    public final int actionId;

    public ForegroundActionTask(int actionId, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((SystemForegroundService) target).e.cancel(actionId);
                break;
            default:
                StickerAsset.Callback callback =
                        ((loading.AssetLoader.Task) target).callback;
                // A task without a callback drops the id quietly.
                if (callback != null) {
                    callback.onResult(actionId);
                }
                break;
        }
    }
}
