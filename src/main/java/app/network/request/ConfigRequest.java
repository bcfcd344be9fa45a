package app.network.request;

import com.ixrilio.android.player.network.model.Config;

import l.a.f_2;
import l.a.h_2;

import n.p.c.i_2;

import o.b0;
import o.c0;
import o.z;

public final class ConfigRequest<T> implements h_2<T> {
    public final String url;

    @Override
    public final void a(f_2<Config> emitter) {
        i_2.f(emitter, "emitter");
        RequestBuilder requests = RequestBuilder.INSTANCE;
        String configUrl = this.url;
        i_2.f(configUrl, "url");
        c0.a requestBuilder = requests.buildRequest(configUrl, null);
        requestBuilder.c("GET", null);
        c0 request = requestBuilder.a();
        z.b clientBuilder = new z.b();
        z client = new z(clientBuilder);
        i_2.b(client, "OkHttpClient.Builder()\n            .build()");
        o.h_2 call = client.a(request);
        i_2.b(call, "getHttpClient().newCall(request)");
        ((b0) call).a(new ConfigCallback(emitter));
    }

    public ConfigRequest(String url) {
        this.url = url;
    }
}
