// Stand-in for ExoPlayer's ExoPlayerFactory (com.google.android.exoplayer2.ExoPlayerFactory, 2.10).
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        // Ignores the context; ExoPlayer builds its renderers from it.
        return new SimpleExoPlayer();
    }
}
