// Stand-in for ExoPlayer's PlaybackParameters (com.google.android.exoplayer2.PlaybackParameters).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
