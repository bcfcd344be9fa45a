// Stand-in for ExoPlayer's Timeline (com.google.android.exoplayer2.Timeline).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
