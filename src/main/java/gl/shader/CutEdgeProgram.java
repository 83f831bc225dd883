/*
 * Writes the u_cutEdged uniform as 1 or 0, looking up its location on first use and caching it
 * afterward.
 */
package gl.shader;

import android.opengl.GLES20;

import app.imagefilter.BooleanShaderProgram;

public final class CutEdgeProgram extends BooleanShaderProgram {
  public CutEdgeProgram() {
    super(2);
  }

  public final void applyCutEdged(boolean cutEdged) {
    if (cutEdgedLocation == -1) cutEdgedLocation = getUniformLocation("u_cutEdged");
    GLES20.glUniform1i(cutEdgedLocation, cutEdged ? 1 : 0);
  }
}
