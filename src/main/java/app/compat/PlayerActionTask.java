package app.compat;

import java.net.CookieManager;

/**
 * Runs one of two player view actions, chosen by kind.
 */
public final class PlayerActionTask implements Runnable {
    // 0 = player.applyUpdate() while the player is enabled
    // otherwise = player.rebuild()
    public final int kind;
    public final VideoPlayerView player;

    public PlayerActionTask(VideoPlayerView receiver, int kindCode) {
        this.kind = kindCode;
        this.player = receiver;
    }

    @Override
    public void run() {
        // Every kind other than 0 rebuilds, whether or not the player is enabled.
        switch (kind) {
            case 0:
                // Updates are dropped, not queued, while the player is disabled.
                if (player.enabled) {
                    player.applyUpdate();
                }
                break;
            default:
                CookieManager cookieManager = VideoPlayerView.COOKIE_MANAGER;
                player.rebuild();
                break;
        }
    }
}
