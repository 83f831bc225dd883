/*
 * Stateless Marker exposed as one shared INSTANCE.
 */
package app.screens.bridge;

import markers.Marker;

public final class DefaultMarker extends Marker {
   public static final DefaultMarker INSTANCE = new DefaultMarker();
}
