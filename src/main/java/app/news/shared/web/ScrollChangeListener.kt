package app.news.shared.web

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.webpage.WebPageFragment

/** Keeps pull-to-refresh enabled only while the page is at its top. */
class ScrollChangeListener(private val fragment: WebPageFragment) : View.OnScrollChangeListener {
    /**
     * This runs on every scroll step in either direction, so pull-to-refresh turns back on once
     * the page returns to its top.
     */
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        fragment.updatePullToRefresh()
}

/** Pull-to-refresh is enabled only where the page allows it and while the page is at its top. */
internal fun WebPageFragment.updatePullToRefresh() {
    // requireView throws if the fragment has no view yet or its view is already destroyed.
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = isRefreshEnabled && !isScrolled
}
