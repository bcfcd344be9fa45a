/*
 * Lets WebView page scripts report a video URL, which is parsed into a Uri and handed to an
 * ArticleNavigator on the main thread. The navigator is fixed at construction, and the Companion
 * holds no state.
 */
package app.webview.bridge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.news.main.common.ui.ArticleNavigator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoInterceptBridge {

    public static final VideoBridgeCompanion Companion = new VideoBridgeCompanion(null);

    public final ArticleNavigator navigation;

    public VideoInterceptBridge(ArticleNavigator navigation) {
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        this.navigation = navigation;
    }

    @JavascriptInterface
    public final void onVideoIntercepted(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        ArticleNavigator navigation = this.navigation;
        // Parsing runs on the calling thread. Uri.parse does not validate its input, so even a
        // malformed string yields a Uri that is passed on to the navigator.
        Uri parse = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(url)");
        // Page scripts call in on the WebView's script thread; the navigator runs on the main thread
        new Handler(Looper.getMainLooper()).post(() -> navigation.openVideoUri(parse));
    }

    public static final class VideoBridgeCompanion {
        public VideoBridgeCompanion(DefaultConstructorMarker marker) {
        }
    }
}
