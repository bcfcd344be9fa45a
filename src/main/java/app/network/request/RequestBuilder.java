package app.network.request;

import java.util.Map;
import java.util.Objects;

import n.m.e;
import n.p.c.i_2;

import o.c0;
import o.v;

public final class RequestBuilder {
    public static final RequestBuilder INSTANCE = new RequestBuilder();

    public final c0.a buildRequest(String url, Map<String, String> queryParameters) {
        c0.a builder = new c0.a();
        if (queryParameters != null) {
            int index = 0;
            for (String key : queryParameters.keySet()) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    String separator = index == 0 ? "?" : "&";
                    StringBuilder urlBuilder = new StringBuilder().append(url);
                    urlBuilder.append(separator);
                    url = urlBuilder.toString() + key + "=" + queryParameters.get(key);
                    index = nextIndex;
                } else {
                    e.k();
                    throw null;
                }
            }
        }
        Objects.requireNonNull(url, "url == null");
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            StringBuilder httpUrl = new StringBuilder().append("http:");
            httpUrl.append(url.substring(3));
            url = httpUrl.toString();
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            StringBuilder httpsUrl = new StringBuilder().append("https:");
            httpsUrl.append(url.substring(4));
            url = httpsUrl.toString();
        }
        builder.e(v.j(url));
        builder.c.a("Content-Type", "application/json");
        i_2.b(builder, "Request.Builder()\n      \u2026ype\", \"application/json\")");
        return builder;
    }
}
