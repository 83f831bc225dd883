/*
 * Final MaskProgram of type 1, the color matrix shaders, with a 16-float colorMatrix buffer.
 */
package app.imagefilter;

public final class ColorMatrixFilter extends MaskProgram {
	public final float[] colorMatrix = new float[16];
	public ColorMatrixFilter() {
		super(1);
	}
}
