package app.news.shared.web

import android.webkit.WebViewClient

/** A page's WebViewClient; links to its sub URLs stay in the page. */
abstract class WebPageClient : WebViewClient() {
    /**
     * This is a var and mutable, so the page can set or extend the list after the client is made.
     */
    abstract var webSubUrls: MutableList<String>
}
