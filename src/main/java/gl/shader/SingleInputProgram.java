/*
 * Final GlLayerProgram subclass that passes 1 to its superclass constructor.
 */
package gl.shader;

import app.imagefilter.GlLayerProgram;

public final class SingleInputProgram extends GlLayerProgram {
  public SingleInputProgram() {
    super(1);
  }
}
