/*
 * Immutable value pairing an EGLSurface with its width and height, read through the g_2 accessors,
 * with equality and hashing over all three parts.
 */
package R;

import android.opengl.EGLSurface;

public final class c_2 extends g_2 {
	public final EGLSurface eglSurface;
	public final int width;
	public final int height;

	public c_2(EGLSurface eglSurface, int width, int height) {
		// Only the surface is null-checked; width and height are stored exactly as given,
		// including zero or negative values.
		if (eglSurface == null) {
			throw new NullPointerException("Null eglSurface");
		} else {
			this.eglSurface = eglSurface;
			this.width = width;
			this.height = height;
		}
	}

	@Override
	public final EGLSurface a() {
		return this.eglSurface;
	}

	/**
	 * b returns height and c returns width, the reverse of the constructor's order, and equals
	 * pairs them the same way when reading the other g_2.
	 */
	@Override
	public final int b() {
		return this.height;
	}

	@Override
	public final int c() {
		return this.width;
	}

	public final boolean equals(Object other) {
		boolean result = true;
		if (other != this) {
			if (other instanceof g_2) {
				g_2 surface = (g_2) other;
				if (this.eglSurface.equals(surface.a()) && this.width == surface.c() && this.height == surface.b()) {
					return result;
				}
			}

			result = false;
		}

		return result;
	}

	/**
	 * Uses the same 1000003 XOR-and-multiply mixing as the GL info value: the surface hash first,
	 * then width, then height.
	 */
	public final int hashCode() {
		int hash = this.eglSurface.hashCode();
		return (((hash ^ 1000003) * 1000003 ^ this.width) * 1000003 ^ this.height);
	}

	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OutputSurface{eglSurface=");
		builder.append(this.eglSurface);
		builder.append(", width=");
		builder.append(this.width);
		builder.append(", height=");
		builder.append(this.height);
		builder.append("}");
		return builder.toString();
	}
}
