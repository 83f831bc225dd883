/*
 * One touch listener serves two kinds of target, chosen by cType. Type 0 calls the overlay panel's
 * delayed change dispatch on every touch. Any other type times tap releases on a TouchTimingState.
 * Both branches return false, so the event is never consumed and other handlers still receive it.
 */
package ly.img.android.pesdk.ui.panels;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import textinput.starticon.TouchTimingState;

public final class OverlayTouchListener implements View.OnTouchListener {

    public final Object target;
    /**
     * Selects the branch in onTouch and the type that target is cast to; a mismatched target
     * throws ClassCastException.
     */
    public final int cType;

    public OverlayTouchListener(int n, Object object) {
        cType = n;
        target = object;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (cType) {
            // Runs for every action, not only releases, so each move event calls
            // dispatchDelayed(2000) again.
            case 0:
                ((OverlayToolPanel) target).getChangeObservable().dispatchDelayed(2000);

                return false;

            default:
                TouchTimingState tapState = (TouchTimingState) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Taps more than 300 ms apart do not count as quick taps
                    long elapsed = SystemClock.uptimeMillis() - tapState.lastTapTime;
                    // Example: with the last tap at 1000 and a release at 1200, the gap is 200 and
                    // quickTap is kept; a release at 1500 gives 500 and clears it. A negative gap
                    // also clears it.
                    if (elapsed < 0L || elapsed > 300L) {
                        tapState.quickTap = false;
                    }

                    tapState.handleTap();
                    // Set after handleTap, so the next release starts out quick unless the 300 ms
                    // check clears it.
                    tapState.quickTap = true;
                    tapState.lastTapTime = SystemClock.uptimeMillis();
                }
                return false;
        }
    }

}
