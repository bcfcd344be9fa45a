package app.network.request;

import i.e.c.c0.o_2;
import i.e.c.c0.u;
import i.e.c.j_2;
import i.e.c.p_2;
import i.e.c.w;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import n.p.c.i_2;

public final class GsonUtils {
    public static final j_2 createGson() {
        o_2 excluder = o_2.c;
        i.e.c.x longPolicy = i.e.c.x.DEFAULT;
        i.e.c.c fieldNamingPolicy = i.e.c.c.IDENTITY;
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
        j_2 gson = new j_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, false, false, longPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
        i_2.b(gson, "GsonBuilder()\n            .create()");
        return gson;
    }

    public static final <T> T fromJson(String json, Class<T> clazz) {
        Object parsed = null;
        i_2.f(clazz, "clazz");
        j_2 gson = createGson();
        Object result = null;
        if (json != null) {
            StringReader stringReader = new StringReader(json);
            i.e.c.e0.a reader = new i.e.c.e0.a(stringReader);
            boolean isLenient = gson.k;
            reader.b_3 = isLenient;
            boolean isEmpty = true;
            reader.b_3 = true;
            try {
                reader.g0();
                isEmpty = false;
                parsed = gson.b(new i.e.c.d0.a<>(clazz)).a(reader);
            } catch (EOFException e) {
                // An empty document reads as null
                if (!isEmpty) {
                    throw new w(e);
                }
            } catch (IllegalStateException e) {
                throw new w(e);
            } catch (IOException e) {
                throw new w(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
            } finally {
                reader.b_3 = isLenient;
            }
            if (parsed != null) {
                try {
                    if (reader.g0() != i.e.c.e0.b.END_DOCUMENT) {
                        throw new p_2("JSON document was not fully consumed.");
                    }
                } catch (i.e.c.e0.d_2 e) {
                    throw new w(e);
                } catch (IOException e) {
                    throw new p_2(e);
                }
            }
            result = parsed;
        }
        Class<?> wrapperClass = u.a.get(clazz);
        Object cast = (wrapperClass != null ? wrapperClass : clazz).cast(result);
        i_2.b(cast, "gson().fromJson(json, clazz)");
        return (T) cast;
    }
}
