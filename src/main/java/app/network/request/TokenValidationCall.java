package app.network.request;

import com.ixrilio.android.player.network.model.TokenValidationRequest;

import i.e.c.c0.o_2;
import i.e.c.j_2;
import i.e.c.p_2;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import l.a.f_2;
import l.a.h_2;

import n.p.c.i_2;

import o.b0;
import o.c0;
import o.g0;
import o.x;
import o.z;

public final class TokenValidationCall<T> implements h_2<T> {
    public final String token;

    @Override
    public final void a(f_2<Boolean> emitter) {
        i_2.f(emitter, "emitter");
        RequestBuilder requests = RequestBuilder.INSTANCE;
        String tokenValue = this.token;
        TokenValidationRequest body = new TokenValidationRequest(tokenValue, null, 0, 6, null);
        String validationUrl = "https://validation.player.example/in";
        i_2.f(validationUrl, "url");
        i_2.f(body, "body");
        c0.a requestBuilder = requests.buildRequest(validationUrl, null);
        x jsonType = x.b("application/json");
        i_2.f(body, "element");
        o_2 excluder = o_2.c;
        i.e.c.x longPolicy = i.e.c.x.DEFAULT;
        i.e.c.c namingPolicy = i.e.c.c.IDENTITY;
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
        j_2 gson = new j_2(excluder, namingPolicy, instanceCreators, false, false, false, true, false, false, false, longPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
        i_2.b(gson, "GsonBuilder()\n            .create()");
        StringWriter writer = new StringWriter();
        try {
            gson.e(body, TokenValidationRequest.class, gson.d(writer));
        } catch (IOException e) {
            throw new p_2(e);
        }
        String jsonString = writer.toString();
        i_2.b(jsonString, "gson().toJson(element)");
        requestBuilder.c("POST", g0.c(jsonType, jsonString));
        c0 request = requestBuilder.a();
        z.b clientBuilder = new z.b();
        z client = new z(clientBuilder);
        i_2.b(client, "OkHttpClient.Builder()\n            .build()");
        o.h_2 call = client.a(request);
        i_2.b(call, "getHttpClient().newCall(request)");
        ((b0) call).a(new TokenValidationCallback(emitter));
    }

    public TokenValidationCall(String token) {
        this.token = token;
    }
}
