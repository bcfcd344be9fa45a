/*
 * Orders ads by their time values using Kotlin's compareValues, which puts null before any value;
 * both arguments are cast to Ad.
 */
package app.ads.vmap;

import com.ixrilio.android.player.network.model.Ad;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((Ad) first).getTime(), ((Ad) second).getTime());
    }
}
