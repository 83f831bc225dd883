package app.markers;

/**
 * Declares no members of its own beyond those of KMappedMarker.
 */
public abstract interface ScopedMarker extends KMappedMarker {
}
