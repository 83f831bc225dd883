/*
 * Maps latitude and longitude onto a square world of side worldSize with the Mercator formula, so
 * x grows eastward and y grows southward.
 */
package geo.projection;

import com.google.android.gms.maps.model.LatLng;

/**
 * mercator style maps
 */
public final class MercatorProjection {
  public final double worldSize;
  public MercatorProjection(final double worldSize) {
    this.worldSize = worldSize;
  }

  public final Point toPoint(final LatLng position) {
    double lat = position.latitude;
    double lon = position.longitude;
    // For lon 0 and lat 0 the result is (0.5w, 0.5w); at lat 90 the ratio divides by zero and y
    // becomes negative infinity.
    return new Point(
      (lon / 360 + 0.5) * worldSize,
      (0.5 * Math.log((1 + Math.sin(Math.toRadians(lat))) / (1 - Math.sin(Math.toRadians(lat))))
          / (-2 * Math.PI) + 0.5) * worldSize);
  }
}
