package app.network.request;

import java.io.IOException;

import l.a.f_2;

import o.h0;
import o.h_2;
import o.i_2;

public final class TokenValidationCallback implements i_2 {
    public final f_2 emitter;

    @Override
    public void a(h_2 call, h0 response) {
        n.p.c.i_2.f(call, "call");
        n.p.c.i_2.f(response, "response");
        if (response.c == 403) {
            ((l.a.m.e.b.a.a_2) this.emitter).c(Boolean.FALSE);
        } else {
            ((l.a.m.e.b.a.a_2) this.emitter).c(Boolean.TRUE);
        }
    }

    @Override
    public void b(h_2 call, IOException e) {
        n.p.c.i_2.f(call, "call");
        n.p.c.i_2.f(e, "e");
        ((l.a.m.e.b.a.a_2) this.emitter).a(e);
    }

    public TokenValidationCallback(f_2 emitter) {
        this.emitter = emitter;
    }
}
