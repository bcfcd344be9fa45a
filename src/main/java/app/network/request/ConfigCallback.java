/*
 * Turns the outcome of an asynchronous OkHttp call into the result of an RxJava Single. A 2xx
 * response body is parsed as JSON into a Config and emitted; any other status, and any transport
 * failure, becomes an error instead.
 */
package app.network.request;

import com.ixrilio.android.player.exception.IxrilioConfigException;
import com.ixrilio.android.player.network.model.Config;

import java.io.IOException;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ConfigCallback implements Callback {
    public final SingleEmitter<Config> emitter;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // isSuccessful covers codes 200 to 299, so a 304 or a 404 takes the error path below.
        if (response.isSuccessful()) {
            SingleEmitter<Config> configEmitter = this.emitter;
            ResponseBody body = response.body();
            // A missing body passes null to fromJson, whose final not-null check then throws
            // instead of emitting.
            configEmitter.onSuccess(GsonUtils.fromJson(body != null ? body.string() : null, Config.class));
            return;
        }
        response.close();
        this.emitter.onError(new IxrilioConfigException("Failed to fetch config."));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(e, "e");
        this.emitter.onError(e);
    }

    public ConfigCallback(SingleEmitter<Config> emitter) {
        this.emitter = emitter;
    }
}
