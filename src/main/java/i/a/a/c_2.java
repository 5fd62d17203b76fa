package i.a.a;

import c.h.c.H;
import c.h.c.p;

import f.P;

import i.e_2;

import java.io.IOException;

/**
 * Reads a response body as JSON into a value of type T.
 */
public final class c_2<T> implements e_2<P, T> {

    public final p a;
    public final H<T> b;

    public c_2(p gson, H<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public T a(P value) throws IOException {
        c.h.c.d.b_2 jsonReader = a.a(value.charStream());
        try {
            return b.a(jsonReader);
        } finally {
            // The body is closed even when parsing throws, so the stream is never left open.
            value.close();
        }
    }
}
