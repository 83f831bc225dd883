/*
 * Final filter that forwards its type argument unchanged to BooleanShaderProgram.
 */
package app.imagefilter;

public final class BrushFilter extends BooleanShaderProgram {

	public BrushFilter(int type) {
		super(type);
	}
}
