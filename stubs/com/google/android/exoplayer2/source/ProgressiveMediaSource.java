// Stand-in for ExoPlayer's ProgressiveMediaSource (com.google.android.exoplayer2.source): a plain media file source;
// the stand-in engine loads nothing from it.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public final class ProgressiveMediaSource implements MediaSource {
    private ProgressiveMediaSource() {
    }

    public static final class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {
        }

        public Factory setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            return this;
        }

        /**
         * Ignores the URI, unlike ExoPlayer's factory, whose source reads media from it.
         */
        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource();
        }
    }
}
