/*
 * Final filter that forwards its type argument unchanged to BooleanShaderProgram.
 */
package app.imagefilter;

public final class ContrastFilter extends BooleanShaderProgram {

	public ContrastFilter(int type) {
		super(type);
	}
}
