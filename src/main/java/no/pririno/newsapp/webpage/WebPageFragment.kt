/*
 * Hosts a WebView that shows a page chosen by navigation arguments, with pull-to-refresh, back
 * navigation through the web history, file uploads and JavaScript bridges. onAttach sets up
 * back-press handling and, from API 24, a network-state LiveData. onViewCreated configures the web
 * view, picks the start URL and installs a PageWebViewClient that holds the remaining URLs; it
 * also starts loading a URL list whose updates replace that client's list. Refreshes run only when
 * the reload view model asks for one and the network is not known to be down, both on resume and
 * when connectivity returns. onDestroyView detaches both clients and destroys the web view.
 */
package no.pririno.newsapp.webpage

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import app.news.shared.web.PageStateObserver
import app.news.shared.web.PageWebViewClient
import app.news.shared.web.PushApp
import app.news.shared.web.RefreshListener
import app.news.shared.web.ReloadViewModel
import app.news.shared.web.ScrollChangeListener
import app.news.shared.web.WebPageClient
import app.news.shared.web.FilePickerChromeClient
import app.news.shared.web.WebPageFragmentArgs
import app.news.shared.web.WebPageViewModel
import app.webview.bridge.VideoInterceptBridge
import app.news.shared.config.FlavorConfig
import app.news.shared.core.viewmodel.ViewModelFactory
import app.news.main.common.ui.ArticleNavigator
import app.news.shared.core.navigation.NavigableFragment
import app.core.result.ApiResult
import app.news.shared.core.util.NetworkStateLiveData
import app.news.main.common.util.UriUtils
import app.logging.AnalyticsLogger
import app.news.main.config.RemoteConfig
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler
import no.nyhetsvarsel.sognavis.R
import javax.inject.Inject

class WebPageFragment : DaggerFragment(), NavigableFragment {
    @Inject
    lateinit var flavorBuildConfig: FlavorConfig
    @Inject
    lateinit var uriUtils: UriUtils
    @Inject
    lateinit var logger: AnalyticsLogger
    @Inject
    lateinit var navigation: ArticleNavigator
    @Inject
    lateinit var videoPlayerInterceptor: VideoInterceptBridge
    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<WebPageViewModel>
    /**
     * Built through the injected factory, while reloadViewModel below uses the default factory.
     */
    private val viewModel: WebPageViewModel by viewModels { viewModelFactory }
    private val reloadViewModel: ReloadViewModel by viewModels()

    private val args: WebPageFragmentArgs by navArgs()

    /**
     * Lazy, so the argument is read once and the same string is compared and reused in
     * onViewCreated.
     */
    private val defaultUrl: String by lazy { args.url }

    /**
     * Whether a notification opened this page. Its deep link hands the same arguments to the tab's
     * start destination under the page, which stays the tab's own page.
     */
    val isOpenedFromPush: Boolean
        get() = args.openedFromPush && findNavController().let { it.currentDestination?.id != it.graph.startDestination }

    /**
     * Created in onAttach, which runs before onViewCreated hands it to the web view client.
     */
    lateinit var onBackPressedHandler: TopLevelOnBackPressedHandler

    override val isRefreshEnabled: Boolean
        get() {
            return args.shouldEnablePullToRefresh
        }
    private var webViewClient: WebPageClient? = null
    private var chromeClient: FilePickerChromeClient? = null
    /**
     * Stays null below API 24, so every check treats a null state as "network available".
     */
    private var networkState: NetworkStateLiveData? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedHandler = TopLevelOnBackPressedHandler(lifecycle, this)
        // Registered with this fragment as lifecycle owner, so the callback follows the fragment's
        // lifecycle rather than the view's.
        activity!!.onBackPressedDispatcher.addCallback(this, onBackPressedHandler.backCallback)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkState = NetworkStateLiveData(context)
            // Observed with the fragment's lifecycle, so a regained connection can trigger
            // refreshIfNeeded.
            networkState!!.observe(this) { onNetworkAvailabilityChanged(it) }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_web_page, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        // Both clients are cleared on the fragment and on the web view before destroy(), so the
        // destroyed view keeps no client bound to this fragment.
        webViewClient = null
        requireView().findViewById<WebView>(R.id.webView).webViewClient = null
        chromeClient = null
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = null
        requireView().findViewById<WebView>(R.id.webView).destroy()
    }

    override fun onResume() {
        super.onResume()

        refreshIfNeeded()
        checkInternetConnection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the file chooser opened by the chrome client, while it still exists
        if (requestCode == 106) {
            // A cancelled chooser answers the callback with null
            chromeClient?.filePickerCallback?.onReceiveValue(data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initWebView()

        // For urls [a, b, c] and url d, the page starts at a and this list becomes [b, c, d]; for
        // null or empty urls it starts at d and the list stays empty.
        val webSubUrls: MutableList<String> = ArrayList<String>()

        // The first URL is loaded, the remaining ones are kept for the web view client
        val startUrl = args.urls?.let { urls ->
            for (index in 1 until urls.size) {
                webSubUrls.add(urls[index])
            }

            if (urls.isNotEmpty()) {
                urls.first()
            } else {
                defaultUrl
            }
        } ?: defaultUrl

        // Adds the default URL only when it is not already the start page, so the default is never
        // listed twice.
        if (startUrl != defaultUrl) {
            webSubUrls.add(defaultUrl)
        }

        webView.loadUrl(startUrl)
        // The same list instance is passed for both webSubUrls and urlsToOpenInExternalBrowser;
        // the observer below later replaces only webSubUrls.
        webViewClient = PageWebViewClient(
            fragment = this,
            webSubUrls = webSubUrls,
            lifecycle = lifecycleScope,
            reloadViewModel = reloadViewModel,
            navigation = navigation,
            logger = logger,
            uriUtils =  uriUtils,
            urlsToOpenInExternalBrowser = webSubUrls,
            onBackPressedHandler = onBackPressedHandler
        )

        requireView().findViewById<WebView>(R.id.webView).webViewClient = webViewClient

        // Logged only for push openings that did not land on the tab's start destination; a
        // missing logging_extras argument falls back to an empty map.
        if (isOpenedFromPush) {
            logger.log(
                    "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION",
                    LogExtras.createSystemExtras(
                        loggingExtras = (arguments?.getSerializable("logging_extras")
                                ?: emptyMap<String, String>()) as Map<String, String>,
                        passesUserCheck = LogExtras.PassesUserCheck.User
                    )
            )
        }
        val pageViewModel = viewModel
        // Reads whatever the cache LiveData currently holds, without waiting for an emission.
        val apiResult: ApiResult<List<String>>? = pageViewModel.urlRequester.cache.asLiveData().value
        // A load starts unless the cache already holds more than one URL: a null result, null data
        // or a one-item list all trigger it.
        val apiResultsList = apiResult?.data as List<*>?
        if (apiResult == null || apiResultsList == null || apiResultsList.size <= 1) {
            // Launched in the view model's scope, so the load continues across view recreation.
            pageViewModel.viewModelScope.launch {
                pageViewModel.urlRequester.load()
            }
        }
        // Each emission gives the client a fresh mutable copy of the list.
        viewModel.urlLivedata.observe(viewLifecycleOwner) { urlList ->
            webViewClient?.webSubUrls = urlList.toMutableList()
        }
        viewModel.webPageState.observe(viewLifecycleOwner, PageStateObserver(this))
    }


    /**
     * Runs first in onViewCreated, before anything is loaded, so settings, the user agent and the
     * bridges apply from the first page.
     */
    private fun initWebView() {
        val webView = requireView().findViewById<WebView>(R.id.webView)

        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false

        // Appends an app token with the flavor's log-event version to the default user agent, so
        // pages can tell the app apart from a browser.
        val userAgent =
                "${webView.settings.userAgentString} pushvarslings-app/${flavorBuildConfig.BUILD_CONFIG_LOG_EVENT_VERSION} (android)"
        webView.settings.userAgentString = userAgent

        chromeClient = FilePickerChromeClient(this)
        webView.webChromeClient = chromeClient
        webView.addJavascriptInterface(videoPlayerInterceptor, "VideoPlayerInterceptor")

        // The "pushapp" bridge is exposed only when both remote flags are true.
        if (remoteConfig.isSubscriptionTopicsActive && remoteConfig.shouldShowSubscribeToTopicDialog) {
            webView.addJavascriptInterface(PushApp(this), "pushapp")
        }
        webView.setOnScrollChangeListener(ScrollChangeListener(this))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener(RefreshListener(this))
    }

    private fun checkInternetConnection() {
        // Shown only when the state is known to be false; a null state or an unknown value shows
        // nothing.
        if (networkState?.value == false) {
            Snackbar.make(
                    coordinatorLayout,
                    R.string.internet_disconnected,
                    Snackbar.LENGTH_INDEFINITE
            ).show()
        }
    }

    override fun goBack() = webView.goBack()

    override fun canGoBack(): Boolean = webView.canGoBack()


    /**
     * Steps back by the current index, landing on history entry 0; at index 3 this calls
     * goBackOrForward(-3).
     */
    override fun goToFirstPage() {
        webView.goBackOrForward(
                (-webView.copyBackForwardList().currentIndex)
        )
    }

    override val isScrolled: Boolean
        get() = webView.getScrollY() > 0

    override fun refresh() {
        // With no network the spinner is not shown and the page is not reloaded.
        if (isNetworkAvailable) {
            swipeRefreshLayout.isRefreshing = true
            webView.reload()
        }
    }

    private fun onNetworkAvailabilityChanged(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) {
            refreshIfNeeded()
        }
    }

    fun refreshIfNeeded() {
        // Only a true value refreshes; null and false do nothing.
        val shouldRefresh = reloadViewModel.getReloadShouldBeTriggered().value

        if (shouldRefresh == true) {
            refresh()
        }
    }
    override fun scrollToTop() {
        // Animates the "scrollY" property from the current offset down to 0 over 300 ms.
        ObjectAnimator.ofInt(
                webView, "scrollY",
                webView.getScrollY(), DEFAULT_ZERO
        ).setDuration(300).start()
    }

    /**
     * True unless the network state is known to be false.
     */
    private val isNetworkAvailable: Boolean
        get() = networkState?.value != false

    /**
     * Looked up on each access, so it needs a view and is valid only between onCreateView and
     * onDestroyView.
     */
    private val webView: WebView
        get() = requireView().findViewById(R.id.webView)

    private val swipeRefreshLayout: SwipeRefreshLayout
        get() = requireView().findViewById(R.id.swipeRefreshLayout)

    private val coordinatorLayout: CoordinatorLayout
        get() = requireView().findViewById(R.id.coordinatorLayout)

    companion object {
        private const val DEFAULT_ZERO = 0
    }
}
