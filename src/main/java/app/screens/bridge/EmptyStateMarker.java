/*
 * Stateless Marker exposed as one shared INSTANCE.
 */
package app.screens.bridge;

import markers.Marker;

public final class EmptyStateMarker extends Marker {
   public static final EmptyStateMarker INSTANCE = new EmptyStateMarker();
}
