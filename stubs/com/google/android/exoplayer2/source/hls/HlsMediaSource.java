// Stand-in for ExoPlayer's HlsMediaSource (com.google.android.exoplayer2.source.hls): an HLS source;
// the stand-in engine loads nothing from it.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class HlsMediaSource implements MediaSource {
    private HlsMediaSource() {
    }

    public static final class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource();
        }
    }
}
