/*
 * Abstract receiving-side base for overlay calls, built on RemoteStub.
 */
package maps.remote;

public abstract class OverlayDelegateStub
  extends RemoteStub
  implements OverlayDelegate
{
  protected OverlayDelegateStub()
  {
    super(null);
  }
  
}
