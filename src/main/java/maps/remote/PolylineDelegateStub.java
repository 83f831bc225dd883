/*
 * Abstract receiving-side base for polyline calls, built on RemoteStub.
 */
package maps.remote;

public abstract class PolylineDelegateStub
  extends RemoteStub
  implements PolylineDelegate
{
  protected PolylineDelegateStub()
  {
    super(null);
  }
  
}
