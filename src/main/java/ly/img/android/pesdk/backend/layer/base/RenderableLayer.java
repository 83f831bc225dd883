/*
 * Base for GL layers that render into a framebuffer texture. glSetup creates a shape draw program
 * and a dual-input program and reports success. Subclasses decide in shouldRender whether to draw,
 * and draw into the target texture in renderLayer.
 */
package ly.img.android.pesdk.backend.layer.base;

import gl.GlShapeDrawProgram;
import request.OperationRequest;
import gl.shader.DualInputProgram;
import ly.img.android.opengl.textures.GlFrameBufferTexture;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class RenderableLayer extends GlLayerBase {
  public DualInputProgram vertexBuffer;

  @Override
  public boolean glSetup() {
    glProgram = new GlShapeDrawProgram(GlShapeDrawProgram.DEFAULT_SHAPE, true);
    vertexBuffer = new DualInputProgram();
    return true;
  }

  public GlShapeDrawProgram glProgram;

  /**
   * LayerLifecycleHandler sets both flags to true when the layer's GL resources are rebound or
   * released.
   */
  public boolean redrawRequired;
  public boolean dirty;
  /**
   * Marks this layer dirty when its GL resources are rebound or released
   */
  public LayerLifecycleHandler lifecycleHandler;

  public RenderableLayer(StateHandler stateHandler) {
    super(stateHandler);
  }

  public abstract boolean shouldRender();

  public abstract void renderLayer(OperationRequest request, GlFrameBufferTexture target);
}
