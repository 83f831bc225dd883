/*
 * Public fields let the touch listener read and set tap state around each call to the abstract
 * handleTap.
 */
package textinput.starticon;

/**
 * A tap target that tells quick taps apart: the touch listener clears quickTap when the last tap
 * was more than 300 ms ago, calls handleTap, then records the tap's time.
 */
public abstract class TouchTimingState {
    public long lastTapTime;
    public boolean quickTap;

    public abstract void handleTap();
}
