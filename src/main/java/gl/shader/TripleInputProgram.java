/*
 * Final GlLayerProgram subclass that passes 3 to its superclass constructor.
 */
package gl.shader;

import app.imagefilter.GlLayerProgram;

public final class TripleInputProgram extends GlLayerProgram {
  public TripleInputProgram() {
    super(3);
  }
}
