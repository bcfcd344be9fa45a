package app.news.shared.web

import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.logging.AnalyticsLogger
import app.news.main.common.ui.ArticleNavigator
import app.news.main.common.util.UriUtils
import kotlinx.coroutines.launch
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler
import no.pririno.newsapp.webpage.WebPageFragment

/**
 * Keeps links to the sub URLs in the page and hands the others to the navigator: video links to
 * the video screen, links on the home and sport sites to their tab, the rest to a browser. On a
 * page that a notification opened, it loads the article after the tab's page.
 */
class PageWebViewClient(
    val fragment: WebPageFragment,
    override var webSubUrls: MutableList<String>,
    val lifecycle: LifecycleCoroutineScope,
    val reloadViewModel: ReloadViewModel,
    val navigation: ArticleNavigator,
    val logger: AnalyticsLogger,
    val uriUtils: UriUtils,
    val urlsToOpenInExternalBrowser: MutableList<String>,
    val onBackPressedHandler: TopLevelOnBackPressedHandler
) : WebPageClient() {

    /** A notification's page loads the kept URLs, its article last, each on top of the page before. */
    private val urlsToLoad = if (fragment.isOpenedFromPush) webSubUrls.toMutableList() else mutableListOf()

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val url = uri.toString()
        // Prefix match: an entry covers every URL that starts with it. false lets the WebView load
        // the URL itself.
        if (webSubUrls.any { url.startsWith(it) }) {
            return false
        }
        // The navigator switches tabs and screens, so it runs in the page's lifecycle scope.
        lifecycle.launch {
            // Order matters: a video link goes to the video screen even on the home or sport host.
            when {
                isVideo(url) -> navigation.openVideoUri(uri)
                // An entry in urlsToOpenInExternalBrowser overrides the home and sport hosts and
                // sends the link to the browser.
                urlsToOpenInExternalBrowser.none { url.startsWith(it) } &&
                        (uri.host == uriUtils.homeUri.host || uri.host == uriUtils.sportUri.host) -> navigation.openUri(uri)
                else -> navigation.openExternalLink(fragment.context, uri)
            }
        }
        // The WebView stays on the current page; the navigator handles the link.
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Each page start clears the reload flag; onReceivedError can set it again.
        reloadViewModel.setReloadShouldBeTriggered(false)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // A failed page is reloaded on the next resume or when the network returns.
        if (request.isForMainFrame) {
            // Subresource errors leave the flag alone, so only a failed page triggers a reload.
            reloadViewModel.setReloadShouldBeTriggered(true)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // requireView throws if the fragment's view is already gone.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // Each finished page starts the next kept URL, so they load one after another. Once the
        // list is empty, nothing more is loaded.
        urlsToLoad.removeFirstOrNull()?.let { view.loadUrl(it) }
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        // The page history decides whether a back press can act.
        onBackPressedHandler.updateBackCallback()
    }

    /**
     * Decided only by the URL's file extension; a URL with no known video extension is not a
     * video.
     */
    private fun isVideo(url: String): Boolean =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
            ?.startsWith("video/") == true
}
