// Stand-in for ExoPlayer's ExoPlaybackException (com.google.android.exoplayer2.ExoPlaybackException).
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's class, this stub has no type field and no factory methods, so nothing outside
 * it can build one.
 */
public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
