// Stand-in for ExoPlayer's TrackGroupArray (com.google.android.exoplayer2.source.TrackGroupArray).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
