/*
 * Player operations: mute, seek, renderer retry policy and buffer configuration.
 */
package app.compat;

/**
 * Player operations.
 */
public interface PlayerControls {
    void mute(boolean muted);

    void seekTo(long positionMs);

    upstream.RetryPolicy createRenderer(int trackType);

    upstream.BufferConfig getBufferConfig();
}
