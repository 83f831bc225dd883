/*
 * Marker that carries a fixed integer index set at construction.
 */
package app.screens.bridge;

import markers.Marker;

public final class IndexedMarker extends Marker {
   public final int index;

   public IndexedMarker(int index) {
      this.index = index;
   }
}
