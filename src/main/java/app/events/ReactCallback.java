/*
 * Shares one object, an int mode plus a target, across three callback interfaces: a repeat-mode
 * change on a session, a command result tied to a touch event, and a permission result answered
 * through a promise. Each method casts target to the type it needs, so an instance only works for
 * the callback whose target type it was built with.
 */
package app.events;

import player.PlayerControl;

import input.TouchEvent;

import app.devsupport.ui.Logger;
import app.devsupport.ui.TaskQueue;

import com.facebook.react.bridge.Promise;
import com.mrousavy.camera.react.CameraViewModule;

import permissions.PermissionCallback;

import session.PlayerWrapper;
import session.RequestQueue;
import session.SessionHost;
import session.SessionInfo;

public final class ReactCallback implements PermissionCallback, TaskQueue.Observer, SessionHost.Command {
    public final int mode;
    public final Object target;

    public ReactCallback(int mode, Promise target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onRepeatModeChanged(RequestQueue.ObserverEvent observer) {
        PlayerWrapper player = ((SessionHost) this.target).session.player;
        int sessionCode = SessionInfo.code;
        int mode = this.mode;
        int repeatMode = 0;
        // Maps the incoming mode as follows: -1 and 0 become 0, 1 stays 1, and 2 and 3 both become
        // 2. Any other value, say 7, is logged and falls back to 0.
        if (mode != -1 && mode != 0) {
            int candidate = 1;
            if (mode != 1) {
                candidate = 2;
                if (mode != 2 && mode != 3) {
                    Logger.warn("LegacyConversions", "Unrecognized PlaybackStateCompat.RepeatMode: " + mode + " was converted to `Player.REPEAT_MODE_OFF`");
                } else {
                    repeatMode = candidate;
                }
            } else {
                repeatMode = candidate;
            }
        }
        player.setRepeatMode(repeatMode);
    }

    @Override
    public void invoke(Object object) {
        ((PlayerControl.CommandResult) object).onEvent(((TouchEvent) this.target).value, this.mode);
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Promise promise = (Promise) this.target;
        // Permission handling is passed on along with the mode, and its boolean is returned
        // unchanged.
        return CameraViewModule.a(this.mode, promise, requestCode, permissions, grantResults);
    }

    public ReactCallback(int mode, Object target) {
        this.target = target;
        this.mode = mode;
    }
}
