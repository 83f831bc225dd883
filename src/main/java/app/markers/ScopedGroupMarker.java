/*
 * Marker interface that adds no members to RebuiltEvent.
 */
package app.markers;

public abstract interface ScopedGroupMarker extends RebuiltEvent {
}
