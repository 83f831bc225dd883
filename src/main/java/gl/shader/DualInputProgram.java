/*
 * Final GlLayerProgram subclass that passes 2 to its superclass constructor.
 */
package gl.shader;

import app.imagefilter.GlLayerProgram;

public final class DualInputProgram extends GlLayerProgram {
  public DualInputProgram() {
    super(2);
  }
}
