// Stand-in for ExoPlayer's SsMediaSource (com.google.android.exoplayer2.source.smoothstreaming): a SmoothStreaming source;
// the stand-in engine loads nothing from it.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class SsMediaSource implements MediaSource {
    private SsMediaSource() {
    }

    public static final class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource();
        }
    }
}
