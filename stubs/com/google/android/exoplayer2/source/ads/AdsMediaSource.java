// Stand-in for ExoPlayer's AdsMediaSource (com.google.android.exoplayer2.source.ads): wraps the content
// source and its ads loader; the stand-in engine plays no ads.
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

public final class AdsMediaSource implements MediaSource {
    /** Builds the media sources of the ads. */
    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri);

        int[] getSupportedTypes();
    }

    public AdsMediaSource(MediaSource contentMediaSource, MediaSourceFactory adMediaSourceFactory,
                          ImaAdsLoader adsLoader, PlayerView adViewProvider) {
    }
}
