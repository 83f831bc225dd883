/*
 * Final MaskProgram of type 0, the variant whose blur grows from start to end position.
 */
package app.imagefilter;

public final class RadialBlurFilter extends MaskProgram {
	public RadialBlurFilter() {
		super(0);
	}
}
