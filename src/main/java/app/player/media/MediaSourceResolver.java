/*
 * Lets AdsMediaSource build ad media by passing each URI to MediaSourceFactory.createMediaSource
 * with the stored Context, so ads get the same user agent and type selection as content.
 */
package app.player.media;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;

/**
 * Creates media sources for ad URIs.
 */
public final class MediaSourceResolver implements AdsMediaSource.MediaSourceFactory {

    public final Context context;

    @Override
    public MediaSource createMediaSource(Uri uri) {
        return MediaSourceFactory.createMediaSource(context, uri);
    }

    public MediaSourceResolver(Context context) {
        super();
        this.context = context;
    }

    // Content types this resolver can build.
    public int[] getSupportedTypes() {
        // These four codes are exactly the cases createMediaSource handles.
        return new int[]{0, 1, 2, 3};
    }
}
