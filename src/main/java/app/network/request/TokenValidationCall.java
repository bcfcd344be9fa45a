/*
 * Checks a token against a server. On each subscription it wraps the token in a
 * TokenValidationRequest, serialises it to JSON with a default Gson and POSTs it to the stored URL
 * on a new OkHttpClient. TokenValidationCallback then turns the reply into a Boolean. Nothing is
 * sent until the Single is subscribed, and each subscription sends a fresh request.
 */
package app.network.request;

import com.ixrilio.android.player.network.model.TokenValidationRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class TokenValidationCall implements SingleOnSubscribe<Boolean> {
    /**
     * Wrapped in a TokenValidationRequest and sent as the JSON body of the POST.
     */
    public final String token;
    /** The validation server's address, a setting of the player. */
    public final String url;

    @Override
    public final void subscribe(SingleEmitter<Boolean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        RequestBuilder requests = RequestBuilder.INSTANCE;
        String tokenValue = this.token;
        TokenValidationRequest body = new TokenValidationRequest(tokenValue);
        String validationUrl = this.url;
        Intrinsics.checkParameterIsNotNull(validationUrl, "url");
        Intrinsics.checkParameterIsNotNull(body, "body");
        // With null parameters the URL stays bare apart from the ws:/wss: mapping, and the JSON
        // Content-Type header is already set.
        Request.Builder requestBuilder = requests.buildRequest(validationUrl, null);
        MediaType jsonType = MediaType.get("application/json");
        Intrinsics.checkParameterIsNotNull(body, "element");
        HashMap instanceCreators = new HashMap();
        ArrayList factories = new ArrayList();
        ArrayList hierarchyFactories = new ArrayList();
        int size = factories.size();
        ArrayList allFactories = new ArrayList((hierarchyFactories.size() + size) + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        Gson gson = new GsonBuilder().create();
        Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n            .create()");
        StringWriter writer = new StringWriter();
        try {
            // toJson with a writer declares IOException, which is rethrown as the unchecked
            // JsonIOException.
            gson.toJson(body, TokenValidationRequest.class, gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        String jsonString = writer.toString();
        Intrinsics.checkExpressionValueIsNotNull(jsonString, "gson().toJson(element)");
        // The media type carries no charset, so OkHttp encodes the string as UTF-8.
        requestBuilder.method("POST", RequestBody.create(jsonType, jsonString));
        Request request = requestBuilder.build();
        // A client built from a new Builder has its own connection pool, so nothing is shared with
        // ConfigRequest's client.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttpClient client = clientBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(client, "OkHttpClient.Builder()\n            .build()");
        Call call = client.newCall(request);
        Intrinsics.checkExpressionValueIsNotNull(call, "getHttpClient().newCall(request)");
        // The call runs asynchronously: subscribe returns before any reply, and the callback
        // signals the emitter.
        call.enqueue(new TokenValidationCallback(emitter));
    }

    public TokenValidationCall(String token, String url) {
        this.token = token;
        this.url = url;
    }
}
