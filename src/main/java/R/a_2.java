/*
 * Immutable value holding GL and EGL version and extension strings, read through the e_2 accessors
 * a to d, with equality, hashing and text form covering all four fields.
 */
package R;

public final class a_2 extends e_2 {
	public final String glVersion;
	public final String eglVersion;
	public final String glExtensions;
	public final String eglExtensions;

	public a_2(String glVersion, String eglVersion, String glExtensions, String eglExtensions) {
		this.glVersion = glVersion;
		this.eglVersion = eglVersion;
		this.glExtensions = glExtensions;
		this.eglExtensions = eglExtensions;
	}

	/**
	 * The accessor letters don't follow field order: a is EGL extensions, b EGL version, c GL
	 * extensions and d GL version, and equals depends on this mapping.
	 */
	@Override
	public final String a() {
		return this.eglExtensions;
	}

	@Override
	public final String b() {
		return this.eglVersion;
	}

	@Override
	public final String c() {
		return this.glExtensions;
	}

	@Override
	public final String d() {
		return this.glVersion;
	}

	/**
	 * Matches any e_2, not only this class, when all four strings are equal through its accessors;
	 * the fields here are assumed non-null because the constructor stores them unchecked.
	 */
	public final boolean equals(Object other) {
		boolean result = true;
		if (other != this) {
			if (other instanceof e_2) {
				e_2 info = (e_2) other;
				if (this.glVersion.equals(info.d()) && this.eglVersion.equals(info.b()) && this.glExtensions.equals(info.c()) && this.eglExtensions.equals(info.a())) {
					return result;
				}
			}

			result = false;
		}

		return result;
	}

	public final int hashCode() {
		int hash = this.glVersion.hashCode();
		// Mixes each field hash in with XOR and multiplication by 1000003, in the same field order
		// that equals compares, so equal values give equal hashes.
		return ((((hash ^ 1000003) * 1000003 ^ this.eglVersion.hashCode()) * 1000003 ^ this.glExtensions.hashCode()) * 1000003 ^ this.eglExtensions.hashCode());
	}

	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GraphicDeviceInfo{glVersion=");
		builder.append(this.glVersion);
		builder.append(", eglVersion=");
		builder.append(this.eglVersion);
		builder.append(", glExtensions=");
		builder.append(this.glExtensions);
		builder.append(", eglExtensions=");
		builder.append(this.eglExtensions);
		builder.append("}");
		return builder.toString();
	}

	public static final class Builder extends e_2.a_2 {
		public String glVersion;
		public String eglVersion;
		public String glExtensions;
		public String eglExtensions;
	}
}
