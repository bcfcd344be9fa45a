package app.network.request;

import com.ixrilio.android.player.exception.IxrilioConfigException;
import com.ixrilio.android.player.network.model.Config;

import java.io.IOException;

import l.a.f_2;

import o.h0;
import o.h_2;
import o.i_2;
import o.j0;

public final class ConfigCallback implements i_2 {
    public final f_2 emitter;

    @Override
    public void a(h_2 call, h0 response) {
        n.p.c.i_2.f(call, "call");
        n.p.c.i_2.f(response, "response");
        if (response.c()) {
            f_2 configEmitter = this.emitter;
            j0 body = response.g;
            ((l.a.m.e.b.a.a_2) configEmitter).c(GsonUtils.fromJson(body != null ? body.h() : null, Config.class));
            return;
        }
        ((l.a.m.e.b.a.a_2) this.emitter).a(new IxrilioConfigException("Failed to fetch config."));
    }

    @Override
    public void b(h_2 call, IOException e) {
        n.p.c.i_2.f(call, "call");
        n.p.c.i_2.f(e, "e");
        ((l.a.m.e.b.a.a_2) this.emitter).a(e);
    }

    public ConfigCallback(f_2 emitter) {
        this.emitter = emitter;
    }
}
