package shared.util.text.helpers;

import java.util.Collection;
import java.util.Collections;

public final class StringUtils {

    /**
     * Adds all given strings to the collection.
     */
    public static void addAll(Collection<String> collection, String... strings) {
        // A null collection or a null array throws NullPointerException.
        Collections.addAll(collection, strings);
    }
}
