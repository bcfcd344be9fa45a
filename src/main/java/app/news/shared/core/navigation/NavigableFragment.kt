package app.news.shared.core.navigation

/**
 * A tab's top screen that the bottom navigation and the back press handler can steer.
 */
interface NavigableFragment {

    val isRefreshEnabled: Boolean

    val isScrolled: Boolean

    fun goBack()

    fun canGoBack(): Boolean

    fun goToFirstPage()

    fun refresh()

    fun scrollToTop()

    /**
     * These defaults map the back handler's and navigation's calls onto the tab methods above.
     * Override those methods rather than these.
     */
    fun canScrollToTop(): Boolean = isScrolled

    fun canRefresh(): Boolean = isRefreshEnabled

    fun onTabReselected() {}

    fun canNavigateBack(): Boolean = canGoBack()

    fun navigateBack() = goBack()

    /**
     * Every tab counts as having a start destination unless it overrides this.
     */
    fun hasStartDestination(): Boolean = true

    fun isAwayFromStartDestination(): Boolean = canGoBack()

    fun navigateToStartDestination() = goToFirstPage()
}
