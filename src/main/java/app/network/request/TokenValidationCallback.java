/*
 * Maps the HTTP reply of a token check to a Boolean for an RxJava Single. Only status 403 means
 * invalid, and a transport failure becomes an error.
 */
package app.network.request;

import java.io.IOException;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TokenValidationCallback implements Callback {
    public final SingleEmitter<Boolean> emitter;

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // Every other status emits true, for example 200, 404 or 500.
        if (response.code() == 403) {
            this.emitter.onSuccess(Boolean.FALSE);
        } else {
            this.emitter.onSuccess(Boolean.TRUE);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(e, "e");
        // The IOException is passed on unchanged, so an unreachable server reaches subscribers as
        // an error, not as false.
        this.emitter.onError(e);
    }

    public TokenValidationCallback(SingleEmitter<Boolean> emitter) {
        this.emitter = emitter;
    }
}
