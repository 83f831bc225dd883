/*
 * Wraps one of two deferred actions as a Runnable, chosen by the constructor used. Kind 0 checks
 * whether the player needs initializing and, if so, posts a kind-0 PlayerTask onto the given
 * activity's UI thread. Kind 1 forwards an observer event to a listener while its host is not
 * destroyed. Both kinds keep their objects in untyped slots, and run casts them back by kind.
 */
package app.compat;

import android.app.Activity;

import lifecycle.LifecycleHost;
import lifecycle.ObserverHub;
import lifecycle.RequestQueue;

import java.util.List;

public final class ActivityTask implements Runnable {
    // 0: starts player initialization on the activity's UI thread
    // otherwise: forwards an observer event unless the host is destroyed
    public final int kind;

    /**
     * Slot use differs by kind: kind 0 holds player, source config, activity and portal in arg0 to
     * arg3, while kind 1 holds host, event, payloads and listener.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ActivityTask(sources.MediaSourceConfig w,
                 VideoPlayerView player,
                 VideoPlayerView portal,
                 Activity mediaSource) {
        this.kind = 0;
        this.arg0 = player;
        this.arg1 = w;
        this.arg2 = mediaSource;
        this.arg3 = portal;
    }

    public ActivityTask(LifecycleHost host,
                 ObserverHub.Observer listener,
                 RequestQueue.ObserverEvent event,
                 List payloads) {
        this.kind = 1;
        this.arg0 = host;
        this.arg3 = listener;
        this.arg1 = event;
        this.arg2 = payloads;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                VideoPlayerView player = (VideoPlayerView) this.arg0;
                sources.MediaSourceConfig w = (sources.MediaSourceConfig) this.arg1;
                Activity mediaSource = (Activity) this.arg2;
                VideoPlayerView portal = (VideoPlayerView) this.arg3;
                // The source test is by reference, so an initialized player handed the same config
                // object is left alone.
                if (player.playerInitialized && w == player.source) {
                    break;
                }
                // With no activity there is no UI thread to post to, so the failure goes out
                // through the player's error emitter with code "1001" instead.
                if (mediaSource == null) {
                    logging.PlayerLog.error("ReactExoplayerView", "Failed to initialize Player!, null activity");
                    player.eventEmitter.onError.invoke("Failed to initialize Player!", new Exception("Current Activity is null!"), "1001");
                } else {
                    mediaSource.runOnUiThread(
                            new PlayerTask(player, w, portal));
                }
                break;
            }
            default: {
                final LifecycleHost outer =
                        (LifecycleHost) this.arg0;
                final ObserverHub.Observer listener =
                        (ObserverHub.Observer) this.arg3;
                final RequestQueue.ObserverEvent event =
                        (RequestQueue.ObserverEvent) this.arg1;
                final List payloads = (List) this.arg2;
                // The check happens when the task runs, not when it is built, so an event queued
                // before the host is destroyed is dropped; the state passed on is the host's state
                // at run time.
                if (!outer.isDestroyed()) {
                    listener.onChanged(outer.state, event, payloads);
                }
                break;
            }
        }
    }
}
