package app.compat;

/** Holder for a shared player state instance. */
public final class SharedPlayerState {
    /**
     * Null until something assigns it. All readers share the one static instance.
     */
    public static state.PlayerState sharedInstance;
}
