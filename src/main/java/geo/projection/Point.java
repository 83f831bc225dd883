package geo.projection;

/**
 * a point on a 2d map
 */
@Deprecated
public final class Point {
  /**
   * Both coordinates are fixed at construction and cannot change afterwards.
   */
  public final double x, y;
  
  public Point(final double x, final double y) {
    this.x = x;
    this.y = y;
  }
  
  @Override
  public final String toString() {
    return "Point{" + "x=" + x + ", y=" + y + '}';
  }
}
