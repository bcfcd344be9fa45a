/*
 * Parses a JSON string into an instance of a given class with a default Gson. It reads one value
 * leniently, puts the reader's previous mode back, and then requires that nothing but whitespace
 * follows the value. Null, empty or "null" input yields null, which the final not-null check turns
 * into an exception.
 */
package app.network.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GsonUtils {
    public static final Gson createGson() {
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
        return gson;
    }

    public static final <T> T fromJson(String json, Class<T> clazz) {
        Object parsed = null;
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Gson gson = createGson();
        Object result = null;
        if (json != null) {
            StringReader stringReader = new StringReader(json);
            JsonReader reader = gson.newJsonReader(stringReader);
            boolean isLenient = reader.isLenient();
            boolean isEmpty = true;
            // Lenient mode accepts relaxed input, such as unquoted names, for this one read only;
            // the finally block restores the earlier setting.
            reader.setLenient(true);
            try {
                // If peek already hits end of input, isEmpty is still true and the EOFException is
                // swallowed. An EOFException after this point means truncated JSON and becomes a
                // JsonSyntaxException.
                reader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(TypeToken.get(clazz)).read(reader);
            } catch (EOFException e) {
                // An empty document reads as null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
            } finally {
                reader.setLenient(isLenient);
            }
            // The check runs only when a value was read. Trailing non-whitespace after that value
            // makes the call throw, while trailing whitespace is accepted.
            if (parsed != null) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
            result = parsed;
        }
        // Primitives.wrap maps a primitive class such as int.class to Integer.class and returns
        // other classes unchanged, so Class.cast accepts the boxed value Gson produces. For
        // example, int.class with json "5" yields Integer 5.
        Class<?> wrapperClass = Primitives.wrap(clazz);
        Object cast = (wrapperClass != null ? wrapperClass : clazz).cast(result);
        // A null result fails here with IllegalStateException instead of being returned.
        Intrinsics.checkExpressionValueIsNotNull(cast, "gson().fromJson(json, clazz)");
        return (T) cast;
    }
}
