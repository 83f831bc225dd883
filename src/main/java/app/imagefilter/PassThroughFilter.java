/*
 * Final filter that passes the fixed value 0 to FilterBase's constructor.
 */
package app.imagefilter;

public final class PassThroughFilter extends FilterBase {
	public PassThroughFilter() {
		super(0);
	}
}
