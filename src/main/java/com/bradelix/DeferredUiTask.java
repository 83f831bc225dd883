/*
 * Runnable that keeps the arguments of one of two deferred jobs in six untyped fields and replays
 * them when run. It either hands them to NavigationBarModule.runSetColor or resets a use case on a
 * Releaser.
 */
package com.bradelix;

import app.callbacks.SessionParams;
import app.callbacks.StreamParams;
import app.callbacks.UseCaseParams;

import android.app.Activity;
import android.view.Window;

import com.facebook.react.bridge.Promise;

import java.util.List;

import device.Releaser;

// Shared runnable: kind 0 applies a navigation bar color, kind 1 resets a use case.
public final class DeferredUiTask implements Runnable {
    
    /**
     * Set by the constructor: 0 by the navigation-bar constructor and 1 by the Releaser
     * constructor. The run method treats any value other than 0 as the reset.
     */
    public final int kind;
    /**
     * Both constructors reuse these slots with different types; for example, activity holds the
     * label in kind 0 and the use case id in kind 1. Each cast in run must match the constructor
     * that set kind.
     */
    public final Object over;
    public final Object owner;
    public final String activity;
    public final Object flag;
    public final Object width;
    public final Object height;

    public DeferredUiTask(NavigationBarModule module, Window window, String label, Activity activity, Boolean isDark, Promise promise) {
        this.over = module;
        this.owner = window;
        this.kind = 0;
        this.activity = label;
        this.flag = activity;
        this.width = isDark;
        this.height = promise;
    }

    public DeferredUiTask(final Releaser releaser, final String useCaseId, final SessionParams sessionParams, final UseCaseParams useCaseParams, final StreamParams streamParams, final List extraParams) {
        this.over = releaser;
        this.owner = sessionParams;
        this.kind = 1;
        this.activity = useCaseId;
        this.flag = useCaseParams;
        this.width = streamParams;
        this.height = extraParams;
    }
    
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                NavigationBarModule.runSetColor(
                        (NavigationBarModule) this.over, 
                        (Window) this.owner, 
                        this.activity, 
                        (Activity) this.flag, 
                        (Boolean) this.width, 
                        (Promise) this.height); return;
            }
            // Casts the slots back to the types stored by the second constructor; a slot of
            // another type would throw ClassCastException here.
            default: {
                final Releaser releaser = (Releaser) this.over;
                final String useCaseId = this.activity;
                final SessionParams sessionParams = (SessionParams) this.owner;
                final UseCaseParams useCaseParams = (UseCaseParams) this.flag;
                final StreamParams streamParams = (StreamParams) this.width;
                final List extraParams = (List) this.height;
                // The use case is updated before the three syncs run. The session is reopened
                // last, and only when the releaser's state is OPENED.
                releaser.debugLog("Use case " + useCaseId + " RESET", null);
                releaser.useCases.update(useCaseId, sessionParams, useCaseParams, streamParams, extraParams);
                releaser.syncUseCases();
                releaser.syncSessionState();
                releaser.syncSessionConfig();
                if (releaser.state == Releaser.State.OPENED) {
                   releaser.openSession();
                }
            }
        }
    }
}
