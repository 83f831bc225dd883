/*
 * Abstract receiving-side base for ground overlay calls, built on RemoteStub.
 */
package maps.remote;

public abstract class GroundOverlayDelegateStub
  extends RemoteStub
  implements GroundOverlayDelegate
{
  protected GroundOverlayDelegateStub()
  {
    super(null);
  }
  
}
