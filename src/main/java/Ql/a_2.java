/*
 * Builds converters for a reflective Type: both methods pass the type's Gson TypeToken to a.c and
 * wrap the result, together with a, in b_2 or h0_2.
 */
package Ql;

import C5.h0_2;

import Pl.f_2;
import Pl.z_2;

import Yk.F_2;

import com.google.gson.reflect.TypeToken;

import gc.u_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class a_2 extends f_2.a_2 {
	public final gc.f_2 a;

	public a_2(gc.f_2 a) {
		this.a = a;
	}

	@Override
	public final f_2 a(Type type) {
		u_2 adapter = a.c(TypeToken.get(type));
		return new b_2<>(a, adapter);
	}

	@Override
	public final f_2<F_2, ?> b(Type type, Annotation[] annotations, z_2 retrofit) {
		u_2 adapter = a.c(TypeToken.get(type));
		return new h0_2(a, adapter);
	}
}
