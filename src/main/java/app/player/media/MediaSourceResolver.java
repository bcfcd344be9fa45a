package app.player.media;

import android.content.Context;
import android.net.Uri;

import i.e.a.b.d1.j0.g_2;
import i.e.a.b.d1.x;

/**
 * Creates media sources for ad URIs.
 */
public final class MediaSourceResolver implements g_2.d_2 {

    public final Context context;

    @Override
    public x a(Uri uri) {
        return MediaSourceFactory.createMediaSource(context, uri);
    }

    public MediaSourceResolver(Context context) {
        super();
        this.context = context;
    }

    // Content types this resolver can build.
    public int[] b() {
        return new int[]{0, 1, 2, 3};
    }
}
