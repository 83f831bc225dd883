/*
 * Splash-screen exit listener that passes the exiting SplashScreenView, together with the
 * MainActivity it holds, to the static MainActivity.onSplashExitAnimation.
 */
package com.bradelix;

import android.window.SplashScreen;
import android.window.SplashScreenView;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    
    public final MainActivity activity;
    
    public SplashExitListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSplashScreenExit(final SplashScreenView splashScreenView) {
        MainActivity.onSplashExitAnimation(activity, splashScreenView);
    }
}
