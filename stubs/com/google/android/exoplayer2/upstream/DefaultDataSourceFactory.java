// Stand-in for ExoPlayer's DefaultDataSourceFactory (com.google.android.exoplayer2.upstream).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    /**
     * Ignores both arguments; ExoPlayer's factory uses them to open data sources.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
