/*
 * Final ProgramBase subclass that passes 2 to its superclass constructor.
 */
package gl.shader;

import app.imagefilter.ProgramBase;

public final class PlainShaderProgram extends ProgramBase {
  public PlainShaderProgram() {
    super(2);
  }
}
