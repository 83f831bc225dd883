/*
 * Abstract receiving-side base for camera delegate calls, built on RemoteStub.
 */
package maps.remote;

public abstract class CameraDelegateStub
  extends RemoteStub
  implements CameraDelegate
{
  protected CameraDelegateStub()
  {
    super(null);
  }
  
}
