/*
 * Builds ExoPlayer media sources from a URL or URI, choosing DASH, SmoothStreaming, HLS or
 * progressive loading from the type inferred from the path. When IMA ads are wanted, it wraps the
 * content in an AdsMediaSource. Both ad methods configure an ImaAdsLoader through createAdsLoader,
 * attach it to the PlayerView's player and an error listener, and then build the content source
 * through createMediaSourceFromUrl. Ad media is created later by a MediaSourceResolver, which
 * calls back into createMediaSource. Every call builds fresh factories and loaders.
 */
package app.player.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import no.nyhetsvarsel.sognavis.R;

/**
 * Provides factory methods for building various media sources.
 */
public final class MediaSourceFactory {

    /**
     * Returns the builder rather than a loader, so callers pick buildForAdsResponse or
     * buildForAdTag; both IMA timeouts are 4000 ms, four seconds for the VAST response and four
     * for ad media to load.
     */
    public static final ImaAdsLoader.Builder createAdsLoader(Context context, AdEvent.AdEventListener listener) {
        ImaAdsLoader.Builder builder = new ImaAdsLoader.Builder(context);
        builder.setVastLoadTimeoutMs(4000);
        builder.setMediaLoadTimeoutMs(4000);
        builder.setAdEventListener(listener);
        return builder;
    }

    public static final MediaSource createMediaSource(Context context, Uri uri) {
        // The user agent reads name/version (Linux;Android release) ExoPlayerLib/2.10.0; with a
        // name of Player, version 1.4 and Android 9 it becomes Player/1.4 (Linux;Android 9)
        // ExoPlayerLib/2.10.0.
        String userAgentName = context.getString(R.string.ixrilio_user_agent);
        int utilField = Util.SDK_INT;
        String userAgentVersion = "?";
        try {
            Context ctx = context;
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // A null versionName is concatenated below as the text null.
            userAgentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version stays "?".
        }

        String userAgent = userAgentName + "/" + userAgentVersion
                + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10.0";


        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        String path = uri.getPath();
        // Util.inferContentType maps the path's extension to ExoPlayer's type constants: 0 for
        // .mpd (DASH), 1 for Smooth Streaming manifests, 2 for .m3u8 (HLS) and 3 otherwise. Only
        // the path is inspected, so the query string never affects the choice, and a URI with no
        // path takes the progressive branch.
        int contentType = path == null ? 3 : Util.inferContentType(path);

        String tag = MediaSourceFactory.class.getSimpleName();
        StringBuilder sb = new StringBuilder();
        sb.append("Prepare url: ");
        sb.append(uri);
        String message = sb.toString();
        // Logs the whole URI, query included, at debug level.
        Log.d(tag, message);

        MediaSource mediaSource;
        switch (contentType) {
            case 0: {
                DashMediaSource.Factory dashMediaSourceFactory = new DashMediaSource.Factory(dataSourceFactory);
                mediaSource = dashMediaSourceFactory.createMediaSource(uri);
                break;
            }
            case 1: {
                SsMediaSource.Factory ssMediaSourceFactory = new SsMediaSource.Factory(dataSourceFactory);
                mediaSource = ssMediaSourceFactory.createMediaSource(uri);
                break;
            }
            case 2: {
                HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                mediaSource = hlsMediaSourceFactory.createMediaSource(uri);
                break;
            }
            case 3: {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                DefaultLoadErrorHandlingPolicy loadPolicy = new DefaultLoadErrorHandlingPolicy();
                // Progressive sources use the default extractors and the default load error
                // policy, which decides how failed loads are retried.
                ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .setLoadErrorHandlingPolicy(loadPolicy).createMediaSource(uri);
                mediaSource = progressiveMediaSource;
                break;
            }
            default:
                // Reached only if inferContentType returns a value outside 0 to 3.
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
        return mediaSource;
    }

    public static final MediaSource createMediaSourceFromUrl(Context context, String url) {
        // Both ad methods pass their content URL through here.
        Uri contentUri = Uri.parse(url);
        return createMediaSource(context, contentUri);
    }

    public static final MediaSource createAdsMediaSource(Context context,
                                               String mediaUrl,
                                               String vmapFile,
                                               PlayerView playerView,
                                               AdEvent.AdEventListener listener,
                                               AdErrorEvent.AdErrorListener errorListener) {
        ImaAdsLoader.Builder loaderBuilder = MediaSourceFactory.createAdsLoader(context, listener);
        // buildForAdsResponse takes the ads response itself, here the VMAP document text, rather
        // than a URL to fetch it from.
        ImaAdsLoader adsLoader = loaderBuilder.buildForAdsResponse(vmapFile);
        // The player is read from playerView once, at this point, so the view must already hold
        // its player.
        adsLoader.setPlayer(playerView.getPlayer());
        // Errors reach errorListener through the underlying IMA AdsLoader, while ordinary ad
        // events reach listener through the builder.
        adsLoader.getAdsLoader().addAdErrorListener(errorListener);
        // The AdsMediaSource plays content from mediaUrl, builds each ad's media through
        // MediaSourceResolver and shows the ad UI in playerView.
        return new AdsMediaSource(MediaSourceFactory.createMediaSourceFromUrl(context, mediaUrl),
                new MediaSourceResolver(context), adsLoader, playerView);
    }

    /**
     * The twin of createAdsMediaSource for an ad tag URL (a VAST or VMAP address) instead of a VMAP
     * document.
     */
    public static final MediaSource createAdTagMediaSource(Context context,
                                                 String mediaUrl,
                                                 String adTagUrl,
                                                 PlayerView playerView,
                                                 AdEvent.AdEventListener listener,
                                                 AdErrorEvent.AdErrorListener errorListener) {
        ImaAdsLoader.Builder loaderBuilder = MediaSourceFactory.createAdsLoader(context, listener);
        // The ad tag URL is parsed into a Uri for the loader to request; every step after this
        // matches createAdsMediaSource.
        ImaAdsLoader adsLoader = loaderBuilder.buildForAdTag(Uri.parse(adTagUrl));
        adsLoader.setPlayer(playerView.getPlayer());
        adsLoader.getAdsLoader().addAdErrorListener(errorListener);
        return new AdsMediaSource(MediaSourceFactory.createMediaSourceFromUrl(context, mediaUrl),
                new MediaSourceResolver(context), adsLoader, playerView);
    }
}
