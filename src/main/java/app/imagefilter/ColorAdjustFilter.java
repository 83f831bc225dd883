/*
 * Final filter that passes the fixed value 1 to ProgramBase's constructor.
 */
package app.imagefilter;

public final class ColorAdjustFilter extends ProgramBase {
	public ColorAdjustFilter() {
		super(1);
	}
}
