/*
 * Builds the OkHttp request builder used by the network calls. It appends optional query
 * parameters to the URL, maps WebSocket schemes to HTTP ones, parses the URL and adds a JSON
 * Content-Type header, leaving method and body to the caller.
 */
package app.network.request;

import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RequestBuilder {
    public static final RequestBuilder INSTANCE = new RequestBuilder();

    public final Request.Builder buildRequest(String url, Map<String, String> queryParameters) {
        Request.Builder builder = new Request.Builder();
        if (queryParameters != null) {
            int index = 0;
            for (String key : queryParameters.keySet()) {
                int nextIndex = index + 1;
                // index only goes negative after int overflow, which the Kotlin helper reports by
                // throwing.
                if (index >= 0) {
                    String separator = index == 0 ? "?" : "&";
                    StringBuilder urlBuilder = new StringBuilder().append(url);
                    urlBuilder.append(separator);
                    url = urlBuilder.toString() + key + "=" + queryParameters.get(key);
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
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
        builder.url(HttpUrl.get(url));
        builder.addHeader("Content-Type", "application/json");
        Intrinsics.checkExpressionValueIsNotNull(builder, "Request.Builder()\n      \u2026ype\", \"application/json\")");
        return builder;
    }
}
