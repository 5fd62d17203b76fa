package i.a.a;

import c.h.c.H;
import c.h.c.d.d_2;
import c.h.c.p;

import f.C;
import f.M;

import g.g_2;

import i.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Serializes a value into a JSON request body held fully in memory.
 */
public final class b_2<T> implements e_2<T, M> {

    public static final C a = C.a("application/json; charset=UTF-8");
    public static final Charset b = Charset.forName("UTF-8");

    public final p c;
    public final H<T> d;

    public b_2(p gson, H<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    @Override
    public M a(T value) throws IOException {
        g_2 buffer = new g_2();
        // The writer encodes as UTF-8, matching the charset declared in the media type a.
        Writer writer = new OutputStreamWriter(buffer.c(), b);
        d_2 jsonWriter = c.a(writer);
        d.a(jsonWriter, value);
        // Closing flushes buffered characters into the buffer; reading it before this can drop the
        // tail of the JSON.
        jsonWriter.close();
        return M.a(a, buffer.d());
    }
}
