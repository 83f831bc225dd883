/*
 * Sets the shader's u_bgColor uniform from a packed Android color int by scaling each 0–255
 * channel into 0–1, so a channel of 128 becomes about 0.502.
 */
package gl.shader;

import android.graphics.Color;
import android.opengl.GLES20;

import app.imagefilter.FilterBase;

public final class BackgroundColorProgram extends FilterBase {
  public BackgroundColorProgram() {
    super(3);
  }

  public final void applyBackgroundColor(int bgColor) {
    float red = (float) Color.red(bgColor) / 255f;
    float green = (float) Color.green(bgColor) / 255f;
    float blue = (float) Color.blue(bgColor) / 255f;
    float alpha = (float) Color.alpha(bgColor) / 255f;
    // A location of -1 means it has not been looked up yet; after the first call it stays cached.
    if (bgColorLocation == -1) bgColorLocation = getUniformLocation("u_bgColor");
    GLES20.glUniform4f(bgColorLocation, red, green, blue, alpha);
  }
}
