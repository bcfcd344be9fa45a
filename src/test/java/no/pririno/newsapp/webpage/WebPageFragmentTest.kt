/*
 * Tests WebPageFragment in a Robolectric activity. open sets each injected field by hand and
 * passes the WebPageFragmentArgs to host as a bundle. TopicsTestEnv supplies the topic repository,
 * push service and backend, and is closed after each test. The helper properties reach the
 * WebView, its PageWebViewClient through the WebView shadow, and the SwipeRefreshLayout. The tests
 * call client, chrome-client and JavaScript-interface methods directly, as WebView would. They
 * then check loads, navigator calls, back handling, connectivity and file-chooser results.
 */
package no.pririno.newsapp.webpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.logging.AnalyticsLogger
import app.navigation.NewspaperSites
import app.news.main.common.util.UriUtils
import app.news.main.config.RemoteConfig
import app.news.shared.config.FlavorConfig
import app.news.shared.core.viewmodel.ViewModelFactory
import app.news.shared.web.FilePickerChromeClient
import app.news.shared.web.PageWebViewClient
import app.news.shared.web.PushApp
import app.news.shared.web.RefreshListener
import app.news.shared.web.WebPageFragmentArgs
import app.news.shared.web.WebPageViewModel
import app.topic.TopicsTestEnv
import com.google.firebase.messaging.FirebaseMessaging
import app.webview.bridge.VideoInterceptBridge
import java.time.Duration
import javax.inject.Provider
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.RecordingNavigator
import no.pririno.newsapp.ScreensTestApp
import no.pririno.newsapp.host
import no.pririno.newsapp.idle
import no.pririno.newsapp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApp::class)
class WebPageFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val navigator = RecordingNavigator()
    private val env = TopicsTestEnv()

    @After
    fun close() = env.close()

    private fun open(args: WebPageFragmentArgs): WebPageFragment {
        val fragment = WebPageFragment()
        fragment.flavorBuildConfig = FlavorConfig()
        fragment.uriUtils = UriUtils(context)
        fragment.logger = AnalyticsLogger()
        fragment.navigation = navigator
        // The video bridge gets the same RecordingNavigator, so script-reported videos show up in
        // navigator.calls.
        fragment.videoPlayerInterceptor = VideoInterceptBridge(navigator)
        fragment.remoteConfig = RemoteConfig(context)
        fragment.viewModelFactory = ViewModelFactory(Provider { WebPageViewModel(env.topicRepository, env.pushService) })
        return host(fragment, args.toBundle())
    }

    /**
     * These properties look the views up again on each access, so they work for any fragment open
     * returned.
     */
    private val WebPageFragment.webView get() = requireView().findViewById<WebView>(R.id.webView)
    private val WebPageFragment.client get() = shadowOf(webView).webViewClient as PageWebViewClient
    private val WebPageFragment.swipe get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    /**
     * Each call gives a main-frame, user-initiated, non-redirect GET with no headers for url.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun opensTheFirstUrlAndKeepsTheRestAsSubUrls() {
        val fragment = open(WebPageFragmentArgs("https://a.example/article", arrayOf("https://a.example/", "https://b.example/"), true))

        // The first entry of the array loads, not the article URL.
        assertEquals("https://a.example/", shadowOf(fragment.webView).lastLoadedUrl)
        assertEquals(listOf("https://b.example/", "https://a.example/article"), fragment.client.urlsToOpenInExternalBrowser)
        // The view model's list replaces the sub URLs built from the arguments.
        assertEquals(NewspaperSites.newspaperUrls.toList(), fragment.client.webSubUrls)
        // The user agent keeps WebView's own string and adds this suffix.
        assertTrue(fragment.webView.settings.userAgentString.endsWith(" pushvarslings-app/1 (android)"))
        // Pull-to-refresh where the page allows it, only at the top; scrollToTop animates back up.
        assertTrue(fragment.swipe.isEnabled)
        // Scrolled away from the top, the page no longer allows pull-to-refresh.
        fragment.webView.scrollTo(0, 300)
        assertFalse(fragment.swipe.isEnabled)
        fragment.scrollToTop()
        // 400 ms of looper time lets the scroll animation reach 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(0, fragment.webView.scrollY)
        assertTrue(fragment.swipe.isEnabled)

        // Without the array and flag, the URL itself loads, nothing is kept for the external
        // browser, and pull-to-refresh stays off.
        val single = open(WebPageFragmentArgs("https://a.example/only"))
        assertEquals("https://a.example/only", shadowOf(single.webView).lastLoadedUrl)
        assertEquals(emptyList<String>(), single.client.urlsToOpenInExternalBrowser)
        assertFalse(single.swipe.isEnabled)
    }

    @Test
    fun keepsSubUrlLinksInThePageAndHandsOthersToTheNavigator() {
        // Robolectric's MimeTypeMap knows no extensions until one is added. This mapping lets
        // "clip.mp4" be seen as video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        val fragment = open(WebPageFragmentArgs("https://www.site1.example/"))
        val client = fragment.client

        // false leaves the load to the WebView. true means the client took the URL, and the calls
        // below show where each one went.
        assertFalse(client.shouldOverrideUrlLoading(fragment.webView, request("https://www.site2.example/a")))
        assertTrue(client.shouldOverrideUrlLoading(fragment.webView, request("https://sport.site1.example/b")))
        assertTrue(client.shouldOverrideUrlLoading(fragment.webView, request("https://cdn.example/clip.mp4")))
        assertTrue(client.shouldOverrideUrlLoading(fragment.webView, request("https://other.example/")))
        // Running the looper first lets the calls reach the navigator before the list is read.
        idle()
        assertEquals(
            listOf(
                "openUri https://sport.site1.example/b",
                "openVideoUri https://cdn.example/clip.mp4",
                "openExternalLink https://other.example/"
            ),
            navigator.calls
        )
    }

    @Test
    fun backStepsBackInThePageWhileItCan() {
        val fragment = open(WebPageFragmentArgs("https://a.example/", null, true))
        val dispatcher = fragment.requireActivity().onBackPressedDispatcher
        // A page with no history to go back to leaves the back callback disabled, so back goes to
        // the activity.
        assertFalse(dispatcher.hasEnabledCallbacks())

        shadowOf(fragment.webView).pushEntryToHistory("https://a.example/")
        shadowOf(fragment.webView).pushEntryToHistory("https://a.example/next")
        // doUpdateVisitedHistory is what makes the fragment look at the history again and turn the
        // callback on.
        fragment.client.doUpdateVisitedHistory(fragment.webView, "https://a.example/next", false)
        assertTrue(dispatcher.hasEnabledCallbacks())

        dispatcher.onBackPressed()
        assertEquals(1, shadowOf(fragment.webView).goBackInvocations)
        // After one step back the callback is off again, so a further back press would leave the
        // page.
        assertFalse(dispatcher.hasEnabledCallbacks())
    }

    @Test
    fun offlineShowsTheSnackbarAndSkipsRefreshUntilTheNetworkReturns() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // The network is set inactive before open, so the fragment starts offline and shows the
        // snackbar at once.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val fragment = open(WebPageFragmentArgs("https://a.example/", null, true))
        // The snackbar's text view is looked up inside the fragment's own view.
        val snackbarText = fragment.requireView().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(context.getString(R.string.internet_disconnected), snackbarText.text.toString())

        // A failed load asks for a reload; a pull offline stops the spinner without reloading.
        fragment.client.onReceivedError(fragment.webView, request("https://a.example/"), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        fragment.swipe.isRefreshing = true
        RefreshListener(fragment).onRefresh()
        assertFalse(fragment.swipe.isRefreshing)
        assertEquals(0, shadowOf(fragment.webView).reloadInvocations)

        shadowOf(connectivity).setDefaultNetworkActive(true)
        // The shadow does not call the fragment's registered network callbacks itself, so the test
        // calls onAvailable on each one.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        idle()
        assertTrue(fragment.swipe.isRefreshing)
        // Coming back online runs the reload the failed load asked for, once, and shows the
        // spinner.
        assertEquals(1, shadowOf(fragment.webView).reloadInvocations)
    }

    @Test
    fun fileChooserIsAnsweredWithTheResultOfRequest106() {
        val fragment = open(WebPageFragmentArgs("https://a.example/"))
        var chosen: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        (shadowOf(fragment.webView).webChromeClient as FilePickerChromeClient)
            .onShowFileChooser(fragment.webView, ValueCallback { chosen = it }, params)

        val activity = shadowOf(fragment.requireActivity())
        // nextStartedActivityForResult gives the chooser intent with its request code, which
        // receiveResult uses to route the answer back to the fragment.
        val started = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked/1")))
        // The result's data URI reaches the page as a one-element array.
        assertEquals(listOf(Uri.parse("content://picked/1")), chosen?.toList())

        // A cancelled chooser answers with null
        (shadowOf(fragment.webView).webChromeClient as FilePickerChromeClient)
            .onShowFileChooser(fragment.webView, ValueCallback { chosen = it }, params)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen)
    }

    @Test
    fun pageScriptsOpenVideosAndSubscribeToTopics() {
        // Topics are synced before the page opens, so the dialog's topics exist to be subscribed
        // to.
        env.syncTopics()
        val fragment = open(WebPageFragmentArgs("https://a.example/"))
        val webView = shadowOf(fragment.webView)

        (webView.getJavascriptInterface("VideoPlayerInterceptor") as VideoInterceptBridge).onVideoIntercepted("https://a.example/video/1")
        idle()
        assertEquals(listOf("openVideoUri https://a.example/video/1"), navigator.calls)

        (webView.getJavascriptInterface("pushapp") as PushApp).showSubscribeTopicDialogFor(arrayOf("kultur", "politikk"))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The stored subscriptions reach the backend's registration of the app's messaging token
        var token: String? = null
        // The token arrives through a listener that runs on the main looper. waitFor idles that
        // looper, so token is set while it waits, and the list must match in this order.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token = it }
        waitFor { env.backend.registrations[token] == listOf("kultur", "politikk") }
    }
}
