/*
 * Lifecycle handler tied to one RenderableLayer. It sets that layer's dirty and redrawRequired
 * flags whenever its GL resources are rebound or released, so the layer is redrawn afterwards.
 */
package ly.img.android.pesdk.backend.layer.base;

import gl.LifecycleHandler;

public final class LayerLifecycleHandler extends LifecycleHandler {

  public final RenderableLayer layer;

  public LayerLifecycleHandler(RenderableLayer layer) {
    super(null, 1, null);
    this.layer = layer;
  }

  @Override
  public final void onRebound() {
    super.onRebound();
    layer.dirty = true;
    layer.redrawRequired = true;
  }

  @Override
  public final void onRelease() {
    layer.dirty = true;
    layer.redrawRequired = true;
  }
}
