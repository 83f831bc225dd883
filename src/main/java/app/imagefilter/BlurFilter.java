/*
 * Final filter that passes the fixed value 1 to FilterBase's constructor.
 */
package app.imagefilter;

public final class BlurFilter extends FilterBase {
	public BlurFilter() {
		super(1);
	}
}
