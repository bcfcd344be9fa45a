package app.news.shared.web

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.webpage.WebPageFragment

/** Pull-to-refresh reloads the page through the fragment. */
class RefreshListener(private val fragment: WebPageFragment) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh calls this on the main thread, so the view can be touched directly.
     */
    override fun onRefresh() {
        // The pull has started the spinner; refresh() starts it again only when it reloads, so
        // offline the spinner stops at once.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        fragment.refresh()
    }
}
