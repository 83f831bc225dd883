/*
 * Field-less value whose equals accepts any instance of this class when f_2.a(0L, 0L) holds, and
 * whose toString returns a fixed result text.
 */
package R0;

import T0.f_2;

public final class a_2 {

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;

		if (!(other instanceof a_2))
			return false;

		if (!f_2.a(0L, 0L))
			return false;

		return true;
	}

	@Override
	public final int hashCode() {
		throw null;
	}

	@Override
	public final String toString() {
		// The size part is formatted by f_2.b from 0, both baselines print as 0.0 and the
		// remaining parts as null.
		return "TextLayoutResult(layoutInput=null, multiParagraph=null, size=" +
				f_2.b(0L) +
				", firstBaseline=" +
				0.0f +
				", lastBaseline=" +
				0.0f +
				", placeholderRects=null)";
	}
}
