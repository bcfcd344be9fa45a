// Stand-in for ExoPlayer's DashMediaSource (com.google.android.exoplayer2.source.dash): a DASH source;
// the stand-in engine loads nothing from it.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DashMediaSource implements MediaSource {
    private DashMediaSource() {
    }

    public static final class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource();
        }
    }
}
