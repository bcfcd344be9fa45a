/*
 * Fetches the player config. On each subscription it builds a GET request for the stored URL,
 * sends it asynchronously on a freshly built OkHttpClient, and leaves completing the emitter to
 * ConfigCallback.
 */
package app.network.request;

import com.ixrilio.android.player.network.model.Config;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ConfigRequest implements SingleOnSubscribe<Config> {
    public final String url;

    @Override
    public final void subscribe(SingleEmitter<Config> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        RequestBuilder requests = RequestBuilder.INSTANCE;
        String configUrl = this.url;
        Intrinsics.checkParameterIsNotNull(configUrl, "url");
        // No query parameters are added here; the builder still maps ws: or wss: to http: or
        // https: and sets a JSON Content-Type header.
        Request.Builder requestBuilder = requests.buildRequest(configUrl, null);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttpClient client = clientBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(client, "OkHttpClient.Builder()\n            .build()");
        Call call = client.newCall(request);
        Intrinsics.checkExpressionValueIsNotNull(call, "getHttpClient().newCall(request)");
        // enqueue returns at once, and the emitter is signalled later from OkHttp's callback
        // thread.
        call.enqueue(new ConfigCallback(emitter));
    }

    public ConfigRequest(String url) {
        this.url = url;
    }
}
