package app.news.shared.web

import androidx.lifecycle.Observer
import app.core.result.ApiResult
import no.pririno.newsapp.webpage.WebPageFragment

/** Applies each page state to the page's view: pull-to-refresh as the page allows it. */
class PageStateObserver(private val fragment: WebPageFragment) : Observer<ApiResult<List<String>>> {
    /**
     * The state's value is unused; each change only re-applies pull-to-refresh.
     */
    override fun onChanged(state: ApiResult<List<String>>?) = fragment.updatePullToRefresh()
}
