/*
 * Marker interface that adds no members to KMappedMarker.
 */
package app.markers;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract interface ScopedMarker extends KMappedMarker {
}
