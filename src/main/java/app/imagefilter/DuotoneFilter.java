/*
 * Converts ARGB colors to normalized vec4 uniforms u_dark and u_light on a ProgramBase built with
 * 0; each setter looks its uniform location up once and reuses it.
 */
package app.imagefilter;

import android.graphics.Color;
import android.opengl.GLES20;

public final class DuotoneFilter extends ProgramBase {

	public DuotoneFilter() {
		super(0);
	}

	/**
	 * Int Color To Represent Dark Color.
	 */
	public final void setDarkColor(int c) {
		// Each 0–255 channel is divided by 255, so 0xFF804000 becomes r 0.502, g 0.251, b 0.0, a
		// 1.0.
		float r = Color.red(c);
		float g = Color.green(c);
		float b = Color.blue(c);
		float a = Color.alpha(c);
		r /= 255;
		g /= 255;
		b /= 255;
		a /= 255;
		// The location is queried only while it is -1; glUniform4f writes to the program currently
		// in use, so this program must be bound first.
		if (darkColorLocation == -1) darkColorLocation = getUniformLocation("u_dark");
		GLES20.glUniform4f(darkColorLocation, r, g, b, a);
	}

	/**
	 * Int Color To Represent Light Color.
	 */
	public final void setLightColor(int c) {
		float r = Color.red(c);
		float g = Color.green(c);
		float b = Color.blue(c);
		float a = Color.alpha(c);
		r /= 255;
		g /= 255;
		b /= 255;
		a /= 255;
		if (lightColorLocation == -1) lightColorLocation = getUniformLocation("u_light");
		GLES20.glUniform4f(lightColorLocation, r, g, b, a);
	}
}
