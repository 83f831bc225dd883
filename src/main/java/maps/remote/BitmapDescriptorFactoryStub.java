/*
 * Abstract receiving-side base for bitmap descriptor factory calls, built on RemoteStub.
 */
package maps.remote;

public abstract class BitmapDescriptorFactoryStub
  extends RemoteStub
  implements BitmapDescriptorFactoryDelegate
{
  protected BitmapDescriptorFactoryStub()
  {
    super(null);
  }
  
}
