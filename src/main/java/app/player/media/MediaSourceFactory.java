package app.player.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import i.e.a.b.a1.e;
import i.e.a.b.d1.l0.f_2;
import i.e.a.b.d1.m_2;
import i.e.a.b.d1.x;
import i.e.a.b.g1.g_2;
import i.e.a.b.h1.s;
import i.e.a.b.h1.v;
import i.e.a.b.i1.a0;

import no.nyhetsvarsel.sognavis.R;

/**
 * Provides factory methods for building various media sources.
 */
public final class MediaSourceFactory {

    public static final i.e.a.b.z0.a.a.b createAdsLoader(Context context, AdEvent.AdEventListener listener) {
        i.e.a.b.z0.a.a.b builder = new i.e.a.b.z0.a.a.b(context);
        g_2.b(true);
        builder.c = 4000;
        g_2.b(true);
        builder.d = 4000;
        builder.b = listener;
        return builder;
    }

    public static final x createMediaSource(Context context, Uri uri) {
        String userAgentName = context.getString(R.string.ixrilio_user_agent);
        int utilField = a0.a_4;
        String userAgentVersion = "?";
        try {
            Context ctx = context;
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            userAgentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version stays "?".
        }

        String userAgent = userAgentName + "/" + userAgentVersion
                + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10.0";


        s dataSourceFactory = new s(context, userAgent);
        String path = uri.getPath();
        int contentType = path == null ? 3 : a0.t(path);

        String tag = MediaSourceFactory.class.getSimpleName();
        StringBuilder sb = new StringBuilder();
        sb.append("Prepare url: ");
        sb.append(uri);
        String message = sb.toString();

        m_2 mediaSource;
        switch (contentType) {
            case 0: {
                f_2.d_2 dashMediaSourceFactory = new f_2.d_2(dataSourceFactory);
                mediaSource = dashMediaSourceFactory.a(uri);
                break;
            }
            case 1: {
                i.e.a.b.d1.n0.e.b ssMediaSourceFactory = new i.e.a.b.d1.n0.e.b(dataSourceFactory);
                mediaSource = ssMediaSourceFactory.a(uri);
                break;
            }
            case 2: {
                i.e.a.b.d1.m0.m_2.b hlsMediaSourceFactory = new i.e.a.b.d1.m0.m_2.b(dataSourceFactory);
                mediaSource = hlsMediaSourceFactory.a(uri);
                break;
            }
            case 3: {
                e extractorsFactory = new e();
                v loadPolicy = new v();
                i.e.a.b.d1.a0 progressiveMediaSource = new i.e.a.b.d1.a0(uri, dataSourceFactory, extractorsFactory, loadPolicy, null, 1048576, null);
                mediaSource = progressiveMediaSource;
                break;
            }
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
        return mediaSource;
    }

    public static final x createMediaSourceFromUrl(Context context, String url) {
        Uri contentUri = Uri.parse(url);
        return createMediaSource(context, contentUri);
    }

    public static final x createAdsMediaSource(Context context,
                                               String mediaUrl,
                                               String vmapFile,
                                               i.e.a.b.g1.f_2 playerView,
                                               AdEvent.AdEventListener listener,
                                               AdErrorEvent.AdErrorListener errorListener) {
        i.e.a.b.z0.a.a.b loaderBuilder = MediaSourceFactory.createAdsLoader(context, listener);
        i.e.a.b.z0.a.a adsLoader = new i.e.a.b.z0.a.a(loaderBuilder.a, null, null, vmapFile,
                loaderBuilder.c, loaderBuilder.d,
                loaderBuilder.e, loaderBuilder.f, null, loaderBuilder.b, loaderBuilder.g,
                null);
        adsLoader.j(playerView.getPlayer());
        adsLoader.m.addAdErrorListener(errorListener);
        return new i.e.a.b.d1.j0.g_2(MediaSourceFactory.createMediaSourceFromUrl(context, mediaUrl),
                new MediaSourceResolver(context), adsLoader, playerView);
    }
}
