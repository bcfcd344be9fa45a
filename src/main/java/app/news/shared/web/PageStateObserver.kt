package app.news.shared.web

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.result.ApiResult
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.webpage.WebPageFragment

/**
 * Applies the page state to the page's view: pull-to-refresh is enabled only where the page allows
 * it and while the page is at its top (ScrollChangeListener keeps it so while scrolling).
 */
class PageStateObserver(private val fragment: WebPageFragment) : Observer<ApiResult<List<String>>> {
    override fun onChanged(state: ApiResult<List<String>>?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled =
            fragment.isRefreshEnabled && !fragment.isScrolled
    }
}
