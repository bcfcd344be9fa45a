// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (com.google.android.exoplayer2.upstream).
package com.google.android.exoplayer2.upstream;

public final class DefaultLoadErrorHandlingPolicy {
}
