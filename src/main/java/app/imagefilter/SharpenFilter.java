/*
 * Final filter forwarding its type unchanged to SharpenProgram: 0 brush, 1 sharpness, 2 contrast.
 */
package app.imagefilter;

public final class SharpenFilter extends SharpenProgram {

	public SharpenFilter(int type) {
		super(type);
	}
}
