package i.a.a;

import c.h.c.H;
import c.h.c.p;

import f.M;
import f.P;

import i.e_2;
import i.w;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter factory that builds request and response converters from one shared p instance; every
 * type is resolved through its adapter lookup.
 */
public final class a_2 extends e_2.a_2 {

    public final p a;

    public static a_2 a() {
        return a(new p());
    }

    public static a_2 a(p gson) {
        // Rejected here so a null instance fails at creation rather than on the first conversion.
        if (gson == null)
            throw new NullPointerException("gson == null");
        return new a_2(gson);
    }

    public a_2(p gson) {
        this.a = gson;
    }

    @Override
    public e_2<P, ?> a(Type type, Annotation[] annotations, w retrofit) {
        // Looks up the adapter for the full generic type, so parameterized types keep their type
        // arguments.
        H<?> adapter = a.a(c.h.c.c.a_2.a(type));
        return new c_2<>(a, adapter);
    }

    @Override
    public e_2<?, M> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, w retrofit) {
        H<?> adapter = a.a(c.h.c.c.a_2.a(type));
        return new b_2<>(a, adapter);
    }

}
