/*
 * Runs one of two deferred jobs, picked by kind: kind 0 starts a backend request for a user
 * session, and any other kind applies selected media items to a session's player and then passes
 * the controller to the session's play handling. The payload fields are untyped, so each branch
 * casts target, argument and extra to the types it needs, and a task built with the wrong mix
 * fails with ClassCastException only when run. The boolean goes to the success callback in the
 * first branch and decides whether playback starts in the second.
 */
package app.purchase.info;

import android.util.SparseBooleanArray;

import checks.Assert;
import common.Backend;
import player.CommandGroup;
import session.MediaUtils;
import session.PlayerWrapper;
import session.SessionCommandTask;
import session.SessionData;
import session.SessionImpl;

import kotlin.jvm.functions.Function1;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run: 0 for the backend request, every other value for media playback.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean enabled;
    public final Object extra;

    public DeferredTask(Object obj, Object obj2, boolean z, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.enabled = z;
        this.extra = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                UserSession userSession = (UserSession) this.target;
                String appUserId = (String) this.argument;
                Function1 callback = (Function1) this.extra;
                Backend backend = userSession.backend;
                boolean enabled = this.enabled;
                // Success and failure both end at the same callback: the success wrapper also gets
                // the session, the flag and the user id, while the error wrapper gets only the
                // callback.
                backend.performRequest(appUserId, new RequestSuccessCallback(userSession, enabled, appUserId, callback), new RequestErrorCallback(callback));
                return;
            }
            default: {
                // Applies the requested media items, readies the player and starts playback when asked to.
                SessionCommandTask task = (SessionCommandTask) this.target;
                SessionData.MediaItemSelection selection = (SessionData.MediaItemSelection) this.argument;
                SessionData.ControllerRecord controller = (SessionData.ControllerRecord) this.extra;
                SessionImpl sessionImpl = task.owner.sessionImpl;
                PlayerWrapper player = sessionImpl.player;
                MediaUtils.applyMediaItems(player, selection);
                int state = player.getPlaybackState();
                // State 1 leads to prepare and state 4 to a seek to the default position, each
                // only when the player reports the matching command as available; other states are
                // left as they are.
                if (state == 1) {
                    if (player.isCommandAvailable(2)) {
                        player.prepare();
                    }
                } else if (state == 4 && player.isCommandAvailable(4)) {
                    player.seekToDefaultPosition();
                }
                boolean enabled = this.enabled;
                // Play is requested only when the flag is set and command 1 is available, and only
                // after the state handling above has run.
                if (enabled && player.isCommandAvailable(1)) {
                    player.play();
                }
                SparseBooleanArray array = new SparseBooleanArray();
                for (int command : new int[]{31, 2}) {
                    Assert.checkState(!false);
                    array.append(command, true);
                }
                if (enabled) {
                    Assert.checkState(!false);
                    array.append(1, true);
                }
                Object defaults = CommandGroup.Defaults.EMPTY;
                Assert.checkState(!false);
                // The controller record reaches the session only after the items were applied and
                // the player was readied.
                sessionImpl.handlePlayRequest(controller);
                return;
            }
        }
    }
}
