/*
 * Extends PlayerComponent with accessors for the DRM callback, track selector and data source
 * factory, plus a hook that wraps a session manager for a given source.
 */
package app.compat;

import drm.SessionManager;

import http.DataChannel;

import playback.PlaybackEvents;

import players.PlayerComponent;

import selection.TrackChooser;

import sources.MediaSourceConfig;

public interface PlayerHost extends PlayerComponent {
    PlaybackEvents.Callback getDrmCallback();

    TrackChooser.Factory getTrackSelector();

    DataChannel.Factory getSourceFactory();

    SessionManager wrapMediaSource(MediaSourceConfig source, SessionManager mediaSource);

    boolean isPlaying();
}
